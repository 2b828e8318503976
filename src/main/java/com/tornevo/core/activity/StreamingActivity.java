package com.tornevo.core.activity;

import app.ui.BaseActivity;

/** The screen that plays the recording selected under "SELECTED_RECORD"; its player is not part of this app's code yet. */
public class StreamingActivity extends BaseActivity {
}
