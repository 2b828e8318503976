package com.ajju.education;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** Clicks the item of the sheet's list at the position, once the sheet has laid it out. */
    public static void clickItem(Dialog sheet, int listId, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = sheet.findViewById(listId);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }
}
