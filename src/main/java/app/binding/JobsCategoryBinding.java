/*
 * Holds views that the caller has already found: the root, the heading, and the pager with its
 * tabs. No lookup or inflation happens here, and there is no getRoot; root is a public field
 * instead.
 */
package app.binding;

import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

/** Binding of fragment_jobs_category. */
public final class JobsCategoryBinding {
    public final ConstraintLayout root;
    public final TextView jobsHeading;
    public final ViewPager jobsPager;
    public final TabLayout jobsTabs;

    public JobsCategoryBinding(ConstraintLayout root, TextView jobsHeading, ViewPager jobsPager, TabLayout jobsTabs) {
        this.root = root;
        this.jobsHeading = jobsHeading;
        this.jobsPager = jobsPager;
        this.jobsTabs = jobsTabs;
    }
}
