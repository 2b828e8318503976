package com.tornevo.core.activity;

import android.os.Bundle;

import com.ajju.education.R;

import app.ui.BaseActivity;
import fragments.HelpFragment;

/** Hosts the help screen (HelpFragment), reached from the menu and from a failed payment. */
public class HelpActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content, new HelpFragment()).commit();
        }
    }
}
