/*
 * Uses no layout of its own: on first creation it places GoogleDriveCourseDetailFragment straight
 * into android.R.id.content, the window's content frame, and on recreation it keeps the restored
 * fragment.
 */
package com.tornevo.core.activity;

import android.os.Bundle;

import app.course.detail.GoogleDriveCourseDetailFragment;
import app.ui.BaseActivity;

/** The chosen Google Drive course's detail screen. */
public class GoogleDriveCourseActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new GoogleDriveCourseDetailFragment()).commit();
        }
    }
}
