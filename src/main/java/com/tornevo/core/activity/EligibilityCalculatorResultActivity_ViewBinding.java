/*
 * Looks up the no-data layout and the eligibility list by ID in a root view, casts them into the
 * activity's fields, and clears those fields again on unbind.
 */
package com.tornevo.core.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ajju.education.R;

public class EligibilityCalculatorResultActivity_ViewBinding implements Unbinder {
  private EligibilityCalculatorResultActivity target;

  public EligibilityCalculatorResultActivity_ViewBinding(EligibilityCalculatorResultActivity target,
      View source) {
    this.target = target;
    target.noDataLayout = Utils.castView(Utils.findRequiredView(source, R.id.no_data_layout, "field 'noDataLayout'"), R.id.no_data_layout, "field 'noDataLayout'", LinearLayout.class);
    target.eligibilityListRecycler = Utils.castView(Utils.findRequiredView(source, R.id.eligibilityListRecycler, "field 'eligibilityListRecycler'"), R.id.eligibilityListRecycler, "field 'eligibilityListRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Target is set to null at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.noDataLayout = null;
    target.eligibilityListRecycler = null;
    target = null;
  }
}
