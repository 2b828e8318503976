/*
 * Connects the three list-screen views of a LiveTestSeriesFragment to its fields, and disconnects
 * them later. The constructor looks up each view by id in the given root and casts it to the
 * field's type, failing if a view is missing or of the wrong class. unbind sets the fields and the
 * target to null.
 */
package com.tornevo.core.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.ajju.education.R;

public class LiveTestSeriesFragment_ViewBinding implements Unbinder {
  private LiveTestSeriesFragment target;

  public LiveTestSeriesFragment_ViewBinding(LiveTestSeriesFragment target, View source) {
    this.target = target;
    target.testSeriesList = Utils.castView(Utils.findRequiredView(source, R.id.test_series_list, "field 'testSeriesList'"), R.id.test_series_list, "field 'testSeriesList'", RecyclerView.class);
    target.noNetworkLayout = Utils.castView(Utils.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'"), R.id.no_network_layout, "field 'noNetworkLayout'", LinearLayout.class);
    target.testSeriesSwipeRefresh = Utils.castView(Utils.findRequiredView(source, R.id.test_series_swipe_refresh, "field 'testSeriesSwipeRefresh'"), R.id.test_series_swipe_refresh, "field 'testSeriesSwipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.testSeriesList = null;
    target.noNetworkLayout = null;
    target.testSeriesSwipeRefresh = null;
    target = null;
  }
}
