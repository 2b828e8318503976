package com.ajju.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.model.CourseModel;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.callback.CourseViewModel;
import app.util.AppUtils;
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
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The app's preferences, where it keeps the session and what screens pass on. */
    public static SharedPreferences prefs() {
        return AppUtils.getPreferences(RuntimeEnvironment.getApplication());
    }

    /** Runs what is due on the main looper. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the main looper's clock on by the milliseconds, running what falls due. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Launches MainActivity as the launcher does. */
    public static MainActivity launchMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        idle();
        return activity;
    }

    /** Starts the host (with the intent, or none) and gives the fragment it shows in the container. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F open(Class<? extends FragmentActivity> host, Intent intent, int container) {
        FragmentActivity activity = Robolectric.buildActivity(host, intent).setup().get();
        return (F) activity.getSupportFragmentManager().findFragmentById(container);
    }

    /** Chooses the item of MainActivity's navigation menu, as a tap in the drawer does, and gives what it shows. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F menu(MainActivity main, int itemId) {
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.navigation)).getMenu().findItem(itemId));
        main.getSupportFragmentManager().executePendingTransactions();
        return (F) main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Waits for the host to start an activity, checks that it is of the class, and gives its intent. */
    public static Intent started(Activity host, Class<? extends Activity> expected) {
        return started(host, expected.getName());
    }

    private static Intent started(Activity host, String className) {
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(className, intent.getComponent().getClassName());
        return intent;
    }

    /** Records the user's purchase of the course and marks it paid: the test's own call standing for checkout. */
    public static void buy(String user, String courseId) {
        JsonObject purchase = new JsonObject();
        purchase.addProperty("user_id", user);
        purchase.addProperty("item_id", courseId);
        purchase.addProperty("item_type", "1");
        Backend.markPaid(Backend.addUnpaid("purchases", "order_p", purchase, "").get("orderId").getAsString());
    }

    /** Chooses the course (the backend's row) as a course list does, for the detail screens to show. */
    public static void selectCourse(String courseId) {
        new CourseViewModel().setSelectedCourse(new Gson().fromJson(Backend.where("courses", "id", courseId).get(0), CourseModel.class));
    }

    /** Pulls the list down to refresh it, as the user's swipe does. */
    public static void pullToRefresh(SwipeRefreshLayout layout) throws ReflectiveOperationException {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    public static View view(Fragment f, int id) {
        return f.requireView().findViewById(id);
    }

    public static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /** The item view of the list at the position, once the list is laid out. */
    public static View item(RecyclerView list, int position) {
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Clicks the item of the sheet's list at the position, once the sheet has laid it out. */
    public static void clickItem(Dialog sheet, int listId, int position) {
        item(sheet.findViewById(listId), position).performClick();
    }

    /** A row of the list's adapter, created and bound apart from the list's layout. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The text a share chooser offers. */
    public static String sharedText(Intent chooser) {
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    /** Waits for the host to open the checkout, and gives the checkout's options. */
    public static String checkoutOptions(Activity host) {
        return started(host, "com.razorpay.CheckoutActivity").getStringExtra("OPTIONS");
    }
}
