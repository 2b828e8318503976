package com.tornevo.core.activity;

import app.ui.BaseActivity;

/** A screen the app opens by intent; its own content is not part of this app's code yet. */
public class CounsellingActivity extends BaseActivity {
}
