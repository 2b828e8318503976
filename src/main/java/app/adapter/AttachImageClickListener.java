package app.adapter;

import android.view.View;

import app.course.detail.HomeFragment;

/** The Home screen's language row: it opens the menu, where the app's other screens are. */
public class AttachImageClickListener implements View.OnClickListener {
    private final HomeFragment homeFragment;

    public AttachImageClickListener(HomeFragment fragment) {
        this.homeFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        homeFragment.openMenu();
    }
}
