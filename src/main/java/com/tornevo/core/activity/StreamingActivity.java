package com.tornevo.core.activity;

import android.os.Bundle;

import com.google.gson.Gson;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.SimpleExoPlayerBundle;

/** Plays the recording selected under "SELECTED_RECORD" (its chosen stream URL, with its title) in the app's player. */
public class StreamingActivity extends SimpleExoPlayerActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        AllRecordModel record = new Gson().fromJson(preferences.getString("SELECTED_RECORD", ""), AllRecordModel.class);
        getIntent().putExtra("model", new SimpleExoPlayerBundle(record.getTitle(), record.getCurrentUrl()));
        super.onCreate(savedInstanceState);
    }
}
