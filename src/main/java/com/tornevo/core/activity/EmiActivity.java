package com.tornevo.core.activity;

import android.os.Bundle;

import com.ajju.education.R;

import app.ui.BaseActivity;
import listeners.EmiView;

/** Requests EMI for the course in extra "courseid"; EmiCallback shows how the request went. */
public class EmiActivity extends BaseActivity implements EmiView {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emi);
        findViewById(R.id.request_emi).setOnClickListener(v -> dataViewModel.requestEmi(this, getIntent().getStringExtra("courseid")));
    }
}
