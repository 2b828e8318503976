package com.tornevo.core.activity;

import android.os.Bundle;

import com.ajju.education.R;

import app.course.detail.CourseFragment;
import app.ui.BaseActivity;
import listeners.DemoCourseView;

/** The course list in mainLayout; fragmentLayout, hidden until needed, takes the screens shown over it. */
public class SliderCourseActivity extends BaseActivity implements DemoCourseView {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider_course);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.mainLayout, new CourseFragment()).commit();
        }
    }

    @Override
    public void onDemoVerified() {
        setTitle(R.string.my_courses);
    }
}
