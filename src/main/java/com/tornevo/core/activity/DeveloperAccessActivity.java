/*
 * Extends AppCompatActivity rather than BaseActivity and uses no layout file: its whole content is
 * one TextView, built in code, showing the developer_access string.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.ajju.education.R;

/** The developer access screen that settings opens. */
public class DeveloperAccessActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.developer_access);
        setContentView(text);
    }
}
