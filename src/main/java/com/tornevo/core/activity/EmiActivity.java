package com.tornevo.core.activity;

import app.ui.BaseActivity;

/** Requests EMI for the course given as "courseid". */
public class EmiActivity extends BaseActivity {
}
