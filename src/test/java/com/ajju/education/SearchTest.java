/*
 * Checks the search screen against the backend. Each search fills the course, test series,
 * recorded and store lists, and the layouts shown switch with which lists got results. When
 * nothing matches, the screen falls back to the no-data layout. A second test opens the
 * eligibility results screen with no extras and expects it to be empty.
 */
package com.ajju.education;

import static com.ajju.education.TestSupport.row;
import static com.ajju.education.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.activity.EligibilityCalculatorResultActivity;
import com.tornevo.core.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void setUp() {
        TestSupport.startBackend();
    }

    /** Types the text, taps search and waits for the answer to fill the lists. */
    private static void search(Activity activity, String text) {
        RecyclerView courses = activity.findViewById(R.id.course_list);
        // Each answer installs a new adapter, so the wait compares against the adapter held before
        // the tap. Waiting only for a non-null adapter would pass at once on every search after
        // the first.
        RecyclerView.Adapter<?> before = courses.getAdapter();
        ((EditText) activity.findViewById(R.id.search_text)).setText(text);
        activity.findViewById(R.id.search).performClick();
        TestSupport.await(() -> courses.getAdapter() != before);
    }

    private static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    @Test
    public void searchListsWhatHoldsTheTypedTextAndBackFinishes() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, new Intent()).setup().get();
        // "rail" matches two courses and a test series titled as coming soon. This shows the
        // course layout and hides the store and no-data layouts.
        search(activity, "rail");
        assertEquals(2, count(activity, R.id.course_list));
        assertEquals("Railways (coming soon)", text(row(activity.findViewById(R.id.test_series_list), 0).findViewById(R.id.title)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.course_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.store_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data_layout).getVisibility());

        // "Seating" matches a single paid recording, so the free list and the course layout are
        // hidden.
        search(activity, "Seating");
        assertEquals(1, count(activity, R.id.paid_record_list));
        assertEquals(View.GONE, activity.findViewById(R.id.free_record_list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.course_layout).getVisibility());

        search(activity, "planner");
        // Store prices are shown as the rupee sign, a space and the amount.
        assertEquals("₹ 299", text(row(activity.findViewById(R.id.store_list), 0).findViewById(R.id.detail)));

        // A term matching nothing shows the no-data layout and hides the store layout. The back
        // button then finishes the activity.
        search(activity, "no such thing");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.store_layout).getVisibility());

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eligibilityResultsOpenWithTheNoDataLayout() {
        // With an empty intent, nothing is listed: the no-data layout shows and the list has zero
        // rows.
        Activity activity = Robolectric.buildActivity(EligibilityCalculatorResultActivity.class, new Intent()).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.eligibilityListRecycler)).getChildCount());
    }
}
