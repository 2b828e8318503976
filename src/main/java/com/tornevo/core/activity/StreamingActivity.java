package com.tornevo.core.activity;

import app.ui.BaseActivity;

/** Plays the recording selected under "SELECTED_RECORD"; its own content is not part of this app's code yet. */
public class StreamingActivity extends BaseActivity {
}
