/*
 * Shows DemoFragment in android.R.id.content on first creation, with no layout of its own.
 */
package com.tornevo.core.activity;

import android.os.Bundle;

import app.course.detail.DemoFragment;
import app.ui.BaseActivity;

/** A course opened by intent ("courseid", "isPurchased"): its recordings, in DemoFragment. */
public class MyCourseActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            DemoFragment fragment = new DemoFragment();
            // All intent extras become the fragment's arguments; when there are no extras, an
            // empty Bundle still gives it non-null arguments.
            fragment.setArguments(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }
}
