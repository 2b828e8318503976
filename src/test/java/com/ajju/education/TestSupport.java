package com.ajju.education;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bumptech.glide.Glide;

import java.util.function.BooleanSupplier;

import backend.Backend;

/** Starts the backend stand-in once, points the app at it, and waits for replies on the main looper. */
public final class TestSupport {
    private TestSupport() {
    }

    public static String startBackend() {
        Glide.tearDown();
        String url = Backend.start();
        System.setProperty("base_url", url);
        return url;
    }

    /** Runs the main looper until the condition holds (replies arrive from OkHttp's threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
