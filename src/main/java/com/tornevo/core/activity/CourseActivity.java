package com.tornevo.core.activity;

import app.ui.BaseActivity;

/** The host of the course screens (list and detail), which put themselves in its content. */
public class CourseActivity extends BaseActivity {
}
