package com.tornevo.core;

import android.app.Application;

import com.bumptech.glide.Glide;

import app.util.AppUtils;
import network.ApiClient;

/** The application: the one instance the screens reach statically. */
public class Appx extends Application {
    public static Appx instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /** Forgets what was cached for the signed-out user. */
    public void clearUserData() {
        AppUtils.getCachePreferences(this).edit().clear().commit();
    }

    /** Drops the components built for the signed-out user, so they are built anew. */
    public void resetComponents() {
        Glide.get(this).clearMemory();
        ApiClient.reset();
    }
}
