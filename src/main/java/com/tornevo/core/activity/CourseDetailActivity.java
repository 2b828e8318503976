/*
 * Inflates activity_content and places a CourseDetailFragment4 in R.id.content.
 */
package com.tornevo.core.activity;

import android.os.Bundle;

import com.ajju.education.R;

import app.course.detail.CourseDetailFragment4;
import app.ui.BaseActivity;

/** Hosts the detail of the course chosen in a list (CourseDetailFragment4). */
public class CourseDetailActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        // This runs only on first creation; on recreation the restored fragment is kept rather
        // than a duplicate being added.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new CourseDetailFragment4()).commit();
        }
    }
}
