/*
 * Puts CourseFragment into R.id.layout on first creation and, once a demo is verified, retitles
 * itself with my_courses.
 */
package com.tornevo.core.activity;

import android.os.Bundle;

import com.ajju.education.R;

import app.course.detail.CourseFragment;
import app.ui.BaseActivity;
import listeners.DemoCourseView;

/** Hosts the course screens in R.id.layout, starting with the course list. */
public class CourseActivity extends BaseActivity implements DemoCourseView {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.layout, new CourseFragment()).commit();
        }
    }

    @Override
    public void onDemoVerified() {
        setTitle(R.string.my_courses);
    }
}
