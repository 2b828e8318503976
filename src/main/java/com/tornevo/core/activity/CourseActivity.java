package com.tornevo.core.activity;

import app.ui.BaseActivity;

/** The course list screen. */
public class CourseActivity extends BaseActivity {
}
