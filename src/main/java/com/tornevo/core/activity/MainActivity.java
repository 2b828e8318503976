/*
 * Inflates activity_main, wires the navigation view to this activity, and on first creation shows
 * HomeFragment in R.id.content. Menu items either hand a new fragment to BaseActivity's
 * showFragment or start a separate activity, and the drawer is closed first in every case.
 */
package com.tornevo.core.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.ajju.education.R;
import com.google.android.material.navigation.NavigationView;

import app.course.detail.AboutFragment;
import app.course.detail.AskDoubtFragment;
import app.course.detail.HomeFragment;
import app.course.detail.NoteFragment;
import app.course.detail.PurchaseFragment;
import app.course.detail.SettingsFragment;
import app.course.detail.StoreFragment;
import app.ui.BaseActivity;

/** The launcher: the Home screen in R.id.content, and the navigation menu that reaches the other screens. */
public class MainActivity extends BaseActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Set in onCreate and used by openMenu and by item selection, so neither may run before
     * onCreate.
     */
    public DrawerLayout drawer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        drawer = findViewById(R.id.drawer);
        ((NavigationView) findViewById(R.id.navigation)).setNavigationItemSelectedListener(this);
        // Skipped on recreation, because the fragment manager already restores the Home fragment.
        if (savedInstanceState == null) refresh();
    }

    /** Shows the Home screen anew, which reloads its data. */
    public void refresh() {
        // Each call builds a new HomeFragment under the tag "HomeFragment", so it can be looked up
        // by that tag; commitAllowingStateLoss lets refresh run even after the state is saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content, new HomeFragment(), "HomeFragment").commitAllowingStateLoss();
    }

    public void openMenu() {
        // Passing false opens the drawer without the slide animation.
        drawer.openDrawer(GravityCompat.START, false);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        drawer.closeDrawer(GravityCompat.START);
        switch (item.getItemId()) {
            case R.id.my_purchases:
                showFragment(new PurchaseFragment());
                return true;
            case R.id.nav_store:
                showFragment(new StoreFragment());
                return true;
            case R.id.menu_notes:
                showFragment(new NoteFragment());
                return true;
            case R.id.menu_live_classes:
                // Live classes and help open as separate activities, so back returns to this
                // screen.
                startActivity(new Intent(this, NavigationLiveClassActivity.class));
                return true;
            case R.id.menu_about:
                showFragment(new AboutFragment());
                return true;
            case R.id.menu_doubts:
                Bundle args = new Bundle();
                // The doubts screen opened from the menu always gets courseid "-1", not the id of
                // a chosen course.
                args.putString("courseid", "-1");
                AskDoubtFragment fragment = new AskDoubtFragment();
                fragment.setArguments(args);
                showFragment(fragment);
                return true;
            case R.id.menu_help:
                startActivity(new Intent(this, HelpActivity.class));
                return true;
            case R.id.menu_settings:
                showFragment(new SettingsFragment());
                return true;
        }
        // Returning false for unknown ids leaves the item unselected in the navigation view.
        return false;
    }
}
