/*
 * Inflates activity_check and puts the intent's title and message extras into the matching text
 * views; a missing extra gives null, which TextView shows as empty.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.ajju.education.R;

import app.ui.BaseActivity;

/** Shows the outcome BaseActivity.showCheckScreen reports: its "title" and "message". */
public class CheckActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("title"));
        ((TextView) findViewById(R.id.message)).setText(getIntent().getStringExtra("message"));
    }
}
