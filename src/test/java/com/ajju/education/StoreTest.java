/*
 * Covers the store within MainActivity against the backend. It checks the product list, a
 * category's books chosen through fragment arguments, and the cached list with its handling of
 * errors and sign-out. It also checks sharing behind the storage permission and the product detail
 * screen through to a placed order. openStore remembers the launched activity so the tests can
 * reach its services, started intents and permission results.
 */
package com.ajju.education;

import static com.ajju.education.TestSupport.idle;
import static com.ajju.education.TestSupport.sharedText;
import static com.ajju.education.TestSupport.text;
import static com.ajju.education.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.tornevo.core.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import app.course.detail.ProductInfoFragment;
import app.course.detail.StoreFragment;
import app.course.detail.StoreListCallback;
import app.util.SessionManager;
import backend.Backend;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    private SharedPreferences prefs;
    private MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        prefs = TestSupport.prefs();
    }

    /** Opens the whole store from the menu, or the books of a category when args are given. */
    private StoreFragment openStore(Bundle args) {
        activity = TestSupport.launchMain();
        // With no arguments the store comes from the menu. Otherwise a new fragment carrying the
        // category arguments replaces the content, and commitNow makes its view exist before it is
        // returned.
        if (args == null) return TestSupport.menu(activity, R.id.nav_store);
        StoreFragment store = new StoreFragment();
        store.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content, store).commitNow();
        return store;
    }

    private static RecyclerView list(StoreFragment store) {
        return (RecyclerView) view(store, R.id.storeRecycler);
    }

    @Test
    public void storeListShowsTheBackendsProductsAfterLoading() {
        StoreFragment store = openStore(null);
        // Before the backend answers, the empty layout shows and the list is hidden. The two swap
        // once the adapter arrives with three products.
        assertEquals(View.VISIBLE, view(store, R.id.no_item_layout).getVisibility());
        assertEquals(View.GONE, list(store).getVisibility());
        TestSupport.await(() -> list(store).getAdapter() != null);
        assertEquals(3, list(store).getAdapter().getItemCount());
        assertEquals(View.GONE, view(store, R.id.no_item_layout).getVisibility());
        assertEquals(View.VISIBLE, list(store).getVisibility());
        // Idling lets the RecyclerView lay out its rows, so getChildAt(0) exists.
        idle();
        assertEquals("Exam prep T-shirt", text(list(store).getChildAt(0).findViewById(R.id.title)));
    }

    @Test
    public void booksOfTheChosenCategoryShowAndOfflineToastsNoInternet() {
        Bundle args = new Bundle();
        // The Banking category with the Reasoning subcategory yields two books.
        args.putString("category", "Banking");
        args.putString("subCategory", "Reasoning");
        StoreFragment store = openStore(args);
        TestSupport.await(() -> list(store).getAdapter() != null);
        assertEquals(2, list(store).getAdapter().getItemCount());
        idle();
        assertEquals("Reasoning made easy", text(list(store).getChildAt(0).findViewById(R.id.title)));

        // With no active network, opening the store again only toasts no-internet and never sets
        // an adapter.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        StoreFragment offline = openStore(args);
        assertEquals(activity.getString(R.string.no_internet_), ShadowToast.getTextOfLatestToast());
        assertNull(list(offline).getAdapter());
    }

    @Test
    public void storeListIsCachedKeptOnErrorsAndA401SignsOut() {
        prefs.edit().putString(SessionManager.USER_ID, "7").commit();
        StoreFragment store = openStore(null);
        // Waiting for a known product title in STORE_LIST_DATA confirms that the list was cached.
        TestSupport.await(() -> prefs.getString("STORE_LIST_DATA", "").contains("Formula poster set"));
        String cached = prefs.getString("STORE_LIST_DATA", "");
        // A 500 response and an IO failure are fed straight into a StoreListCallback, and both
        // leave the cached list unchanged.
        StoreListCallback callback = new StoreListCallback(store);
        callback.onResponse(null, Response.error(500, ResponseBody.create(MediaType.get("application/json"), "{}")));
        callback.onFailure(null, new java.io.IOException("offline"));
        assertEquals(cached, prefs.getString("STORE_LIST_DATA", ""));

        // With no user id but a saved name, the next load clears the session. The name and the
        // cached list are removed, and the session-timeout toast shows.
        prefs.edit().remove(SessionManager.USER_ID).putString(SessionManager.USER_NAME, "Ravi").commit();
        openStore(null);
        TestSupport.await(() -> !prefs.contains(SessionManager.USER_NAME));
        assertEquals(activity.getString(R.string.session_timeout), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs.contains("STORE_LIST_DATA"));
    }

    @Test
    public void shareWaitsForStoragePermissionAndADenialToasts() {
        StoreFragment store = openStore(null);
        TestSupport.await(() -> list(store).getAdapter() != null);
        idle();
        list(store).getChildAt(0).findViewById(R.id.share).performClick();
        // Sharing the first product asks for WRITE_EXTERNAL_STORAGE first. Granting it through the
        // activity resumes the share, with the product's title in the text.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        String text = sharedText(shadowOf(activity).getNextStartedActivity());
        assertTrue(text, text.startsWith("Get the course \"Exam prep T-shirt\" from the store of our app."));

        // Tapping the second product's image asks again, and a denial shows the
        // permission-required toast.
        list(store).getChildAt(1).findViewById(R.id.image).performClick();
        request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(activity.getString(R.string.storage_premisison_req), ShadowToast.getTextOfLatestToast());
        // The book share granted above is done with; the image share asked for now is the one the grant resumes, with its picture.
        store.shareImage("Study planner", "A year of weekly pages.", "", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888));
        store.onRequestPermissionsResult(9, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // The share goes out through a chooser whose inner intent has the image type. Its text is
        // the title and the description, each followed by a newline.
        Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("Study planner\nA year of weekly pages.\n", sharedText(shared));
        assertEquals("image/*", ((Intent) shared.getParcelableExtra(Intent.EXTRA_INTENT)).getType());

        // Once the permission is already held, tapping the image shares straight away.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list(store).getChildAt(1).findViewById(R.id.image).performClick();
        assertEquals("Study planner\nA year of weekly pages.\n",
                sharedText(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
    }

    @Test
    public void productDetailsComputeTheTotalAndBuyOrdersTheChosenProduct() {
        prefs.edit().putString(SessionManager.USER_ID, "7").commit();
        StoreFragment store = openStore(null);
        TestSupport.await(() -> list(store).getAdapter() != null);
        idle();
        list(store).getChildAt(0).performClick();
        idle();
        // Tapping the first row replaces the content with ProductInfoFragment, showing name,
        // description, price and shipping.
        ProductInfoFragment info = (ProductInfoFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        View view = info.requireView();
        assertEquals("Exam prep T-shirt", text(view.findViewById(R.id.productName)));
        assertEquals("Cotton T-shirt with the academy logo.", text(view.findViewById(R.id.productDesc)));
        assertEquals("₹ 450", text(view.findViewById(R.id.productPrice)));
        assertEquals("₹ 49", text(view.findViewById(R.id.shippingPrice)));
        Spinner sizes = view.findViewById(R.id.productSize), colors = view.findViewById(R.id.productColor);
        assertEquals(3, sizes.getCount());
        assertEquals("White", colors.getItemAtPosition(1));

        // Size index 2 (L), colour index 1 (White) and quantity index 2 give a quantity of 3. The
        // total 1497 matches 3 × (450 + 49).
        sizes.setSelection(2);
        colors.setSelection(1);
        ((Spinner) view.findViewById(R.id.productQuantity)).setSelection(2);
        idle();
        assertEquals("₹ 1497", text(view.findViewById(R.id.productTotal)));

        // Buying stores the order id in the preferences. The matching backend order records item
        // 1, size L, White, quantity 3, amount 1497 and unpaid.
        view.findViewById(R.id.buyBtn).performClick();
        TestSupport.await(() -> !prefs.getString("RAZORPAY_ORDER_ID", "").isEmpty());
        JsonObject order = Backend.where("orders", "orderId", prefs.getString("RAZORPAY_ORDER_ID", "")).get(0).getAsJsonObject();
        assertEquals("1/L/White/3/1497/false", order.get("item_id").getAsString() + "/" + order.get("size").getAsString() + "/"
                + order.get("color").getAsString() + "/" + order.get("quantity").getAsInt() + "/" + order.get("amount").getAsInt()
                + "/" + order.get("paid").getAsBoolean());
    }
}
