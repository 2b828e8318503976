package com.tornevo.core.activity;

import app.ui.BaseActivity;

/** The course home screen in its alternative style. */
public class ExampurStyleCourseActivity extends BaseActivity {
}
