package com.tornevo.core.activity;

import android.os.Bundle;

import app.course.detail.Constants;
import app.course.detail.CourseDetailFragment;
import app.course.detail.GoogleDriveCourseDetailFragment;
import app.ui.BaseActivity;

/** A teacher's course: its detail screen, the Google Drive one for an intent "type" of Constants.DRIVE. */
public class TeacherDetailsActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            boolean drive = getIntent().getIntExtra("type", 0) == Constants.DRIVE;
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                    drive ? new GoogleDriveCourseDetailFragment(true) : new CourseDetailFragment(true)).commit();
        }
    }
}
