/*
 * Inflates ActivityNavigationBinding, makes its toolbar the action bar with an up arrow, and on
 * first creation places a LiveClassFragment for the subject extra in the binding's fragment
 * container.
 */
package com.tornevo.core.activity;

import android.os.Bundle;

import app.binding.ActivityNavigationBinding;
import app.course.detail.LiveClassFragment;
import app.ui.BaseActivity;

/** Hosts the live classes of the "subject" extra under its own toolbar. */
public class NavigationLiveClassActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityNavigationBinding binding = ActivityNavigationBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setSupportActionBar(binding.toolbarBinding.toolbar);
        // getSupportActionBar is non-null only after setSupportActionBar, so these two lines must
        // keep this order.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction()
                .replace(binding.fragmentContainer.getId(), new LiveClassFragment(getIntent().getStringExtra("subject"))).commit();
    }
}
