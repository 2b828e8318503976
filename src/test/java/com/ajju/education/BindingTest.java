/*
 * Robolectric tests of the view bindings. LayoutBinding serves several layouts through different
 * factory methods that fill the same generic fields, and MaxTestAttemptDialogBinding is tested as
 * well. JUnit creates a new instance for each test, so each test inflates against a fresh
 * CheckActivity held in the fields.
 */
package com.ajju.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;

import com.tornevo.core.activity.CheckActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.binding.LayoutBinding;
import app.binding.MaxTestAttemptDialogBinding;

@RunWith(RobolectricTestRunner.class)
public class BindingTest {
    private final CheckActivity activity = Robolectric.setupActivity(CheckActivity.class);
    private final LayoutInflater inflater = LayoutInflater.from(activity);

    @Test
    public void layoutBindingBindsItsLayoutsAndNamesTheFirstMissingView() {
        // inflate sets layoutId to 0 and fills the generic fields. titleView holds the no-data
        // text, and extra holds the included toolbar binding, whose toolbar must be the same view
        // found under root.
        LayoutBinding subjects = LayoutBinding.inflate(inflater);
        assertEquals(0, subjects.layoutId);
        assertEquals(activity.getString(R.string.no_data), ((TextView) subjects.titleView).getText().toString());
        assertSame(((LinearLayout) subjects.root).findViewById(R.id.toolbar), ((includes.ToolbarBinding) subjects.extra).toolbar);

        View share = inflater.inflate(R.layout.share_item, null);
        // For share_item the root is the inflated view itself and footer is the share view.
        // getRootLayout returns root and getHeaderLayout returns the container field.
        LayoutBinding item = LayoutBinding.bindShareItem(share);
        assertSame(share, item.root);
        assertSame(share.findViewById(R.id.share), item.footer);
        assertSame(share, item.getRootLayout());
        assertSame(item.container, item.getHeaderLayout());

        View overview = inflater.inflate(R.layout.score_overview, null);
        LayoutBinding score = LayoutBinding.bindScoreOverview(overview);
        assertSame(overview.findViewById(R.id.your_score), score.extra);
        assertSame(overview, score.getRootLayout());
        assertSame(score.container, score.getHeaderLayout());
        // The overview_image view is removed and the score view's id is cleared, so two required
        // views are missing. The expected message names overview_image, which is the one the
        // binding reports.
        View image = overview.findViewById(R.id.overview_image);
        ((ViewGroup) image.getParent()).removeView(image);
        overview.findViewById(R.id.score).setId(View.NO_ID);
        NullPointerException e = assertThrows(NullPointerException.class, () -> LayoutBinding.bindScoreOverview(overview));
        assertEquals("Missing required view with ID: com.ajju.education:id/overview_image", e.getMessage());
    }

    @Test
    public void calendarStylesComeFromTheAppTheme() {
        // The context constructor builds calendar styles instead of binding views: each of the
        // seven generic fields checked in the loop holds a CalendarItemStyle, while extra holds a
        // Paint.
        LayoutBinding calendar = new LayoutBinding(activity);
        for (Object style : new Object[]{calendar.root, calendar.footer, calendar.container, calendar.primary, calendar.titleView, calendar.subtitleView, calendar.header}) {
            assertEquals("CalendarItemStyle", style.getClass().getSimpleName());
        }
        // The theme's range fill is its primary colour at 12% alpha.
        int primary = ContextCompat.getColor(activity, R.color.primary);
        // 12% of the full alpha of 255 is 30.6, which rounds to the 31 used here.
        assertEquals(ColorUtils.setAlphaComponent(primary, 31), ((Paint) calendar.extra).getColor());
    }

    @Test
    public void maxTestAttemptDialogBindsItsResultView() {
        MaxTestAttemptDialogBinding dialog = MaxTestAttemptDialogBinding.inflate(inflater);
        assertEquals(activity.getString(R.string.view_result), dialog.resultView.getText().toString());
        // bind on the inflated root must find the same TextView that inflate stored, so both
        // factory paths look up the same view.
        assertSame(dialog.resultView, MaxTestAttemptDialogBinding.bind(dialog.root).resultView);
    }
}
