/*
 * Shows a teacher's course by placing CourseDetailFragment2 over the whole window content, with no
 * layout of its own.
 */
package com.tornevo.core.activity;

import android.os.Bundle;

import app.course.detail.CourseDetailFragment2;
import app.ui.BaseActivity;

/** A teacher's course shown with CourseDetailFragment2. */
public class UpTeacherDetailsActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, since after recreation the fragment manager restores the fragment
        // already there.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new CourseDetailFragment2(true)).commit();
        }
    }
}
