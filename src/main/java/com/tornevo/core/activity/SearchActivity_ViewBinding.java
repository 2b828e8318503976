/*
 * Connects a search screen's views to its activity. The constructor finds each required view by ID
 * in the root view and casts it into a field of the activity. It also attaches click handlers to
 * the back and search frames, and both forward to the same onViewClicked method. The two clickable
 * views are kept here as well, so unbind can detach their listeners after clearing the activity's
 * fields. unbind may run only once; a second call throws.
 */
package com.tornevo.core.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ajju.education.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * Kept only so unbind can remove the click listeners set below, because the activity's own
   * fields are nulled before that happens.
   */
  private View backView, searchView;

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onViewClicked'");
    target.back = Utils.castView(view, R.id.back, "field 'back'", FrameLayout.class);
    backView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both clickable views share this handler, so onViewClicked has to tell them apart by the
        // view it receives, for example by its ID.
        target.onViewClicked(v);
      }
    });
    // findRequiredView throws when the ID is absent from the layout, and castView throws when the
    // view is of another type; the description string names the field in that message.
    target.searchText = Utils.castView(Utils.findRequiredView(source, R.id.search_text, "field 'searchText'"), R.id.search_text, "field 'searchText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", FrameLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.freeRecordList = Utils.castView(Utils.findRequiredView(source, R.id.free_record_list, "field 'freeRecordList'"), R.id.free_record_list, "field 'freeRecordList'", RecyclerView.class);
    target.paidRecordList = Utils.castView(Utils.findRequiredView(source, R.id.paid_record_list, "field 'paidRecordList'"), R.id.paid_record_list, "field 'paidRecordList'", RecyclerView.class);
    target.noDataImage = Utils.castView(Utils.findRequiredView(source, R.id.no_data_image, "field 'noDataImage'"), R.id.no_data_image, "field 'noDataImage'", ImageView.class);
    target.noDataText = Utils.castView(Utils.findRequiredView(source, R.id.no_data_text, "field 'noDataText'"), R.id.no_data_text, "field 'noDataText'", TextView.class);
    target.noDataLayout = Utils.castView(Utils.findRequiredView(source, R.id.no_data_layout, "field 'noDataLayout'"), R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    target.courseList = Utils.castView(Utils.findRequiredView(source, R.id.course_list, "field 'courseList'"), R.id.course_list, "field 'courseList'", RecyclerView.class);
    target.testSeriesList = Utils.castView(Utils.findRequiredView(source, R.id.test_series_list, "field 'testSeriesList'"), R.id.test_series_list, "field 'testSeriesList'", RecyclerView.class);
    target.testSeriesLayout = Utils.castView(Utils.findRequiredView(source, R.id.test_series_layout, "field 'testSeriesLayout'"), R.id.test_series_layout, "field 'testSeriesLayout'", LinearLayout.class);
    target.courseLayout = Utils.castView(Utils.findRequiredView(source, R.id.course_layout, "field 'courseLayout'"), R.id.course_layout, "field 'courseLayout'", LinearLayout.class);
    target.storeLayout = Utils.castView(Utils.findRequiredView(source, R.id.store_layout, "field 'storeLayout'"), R.id.store_layout, "field 'storeLayout'", LinearLayout.class);
    target.storeList = Utils.castView(Utils.findRequiredView(source, R.id.store_list, "field 'storeList'"), R.id.store_list, "field 'storeList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.back = target.search = null;
    target.searchText = null;
    target.freeRecordList = target.paidRecordList = target.courseList = target.testSeriesList = target.storeList = null;
    target.noDataImage = null;
    target.noDataText = null;
    target.noDataLayout = target.testSeriesLayout = target.courseLayout = target.storeLayout = null;
    target = null;
    // The listeners are removed through the saved views rather than through target, which is
    // already null at this point.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
