package com.tornevo.core.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import binding.ViewFinder;

import butterknife.Unbinder;

import com.ajju.education.R;

public class LiveTestSeriesFragment_ViewBinding implements Unbinder {
  public LiveTestSeriesFragment_ViewBinding(LiveTestSeriesFragment target, View source) {
    target.testSeriesList = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.test_series_list, "field 'testSeriesList'"), R.id.test_series_list, "field 'testSeriesList'", RecyclerView.class);
    target.noNetworkLayout = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.no_network_layout, "field 'noNetworkLayout'"), R.id.no_network_layout, "field 'noNetworkLayout'", LinearLayout.class);
    target.testSeriesSwipeRefresh = ViewFinder.castView(ViewFinder.findRequiredView(source, R.id.test_series_swipe_refresh, "field 'testSeriesSwipeRefresh'"), R.id.test_series_swipe_refresh, "field 'testSeriesSwipeRefresh'", SwipeRefreshLayout.class);
  }
}
