/*
 * Shows a job-alerts screen as a tabbed pager. onCreateView inflates the layout and binds its
 * heading, pager and tabs into a JobsCategoryBinding, and onViewCreated then fills that binding.
 * onViewCreated builds three QuizExam entries with categories 1, 2 and 3. It turns each entry into
 * an ExamListFragment page and registers the page with an ExamPagerAdapter on the child fragment
 * manager. The same pages are kept in the fragments list so that onDestroy can remove them from
 * that manager, and binding must be set by onCreateView before onViewCreated reads it.
 */
package app.course.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.ajju.education.R;
import com.tornevo.core.model.QuizExam;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import app.adapter.ExamPagerAdapter;
import app.binding.JobsCategoryBinding;
import androidx.viewbinding.ViewBindings;
import app.util.AppUtils;

public class JobsCategoryFragment extends BaseFragment {
    /**
     * Set only when all three required views are found; otherwise onCreateView throws and this
     * stays null.
     */
    public JobsCategoryBinding binding;
    /**
     * Each page created in onViewCreated is appended here, and onDestroy removes each one from the
     * child fragment manager.
     */
    public final List<Fragment> fragments = new ArrayList<>();
    public final List<QuizExam> exams = new ArrayList<>();

    public String title;
    public JobsCategoryFragment(){}
    public JobsCategoryFragment(String title){
        this.title = title;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jobs_category, null, false);
        // Bind the required views; the id of the first missing one is reported below
        int missingId = R.id.jobs_heading;
        TextView jobsHeading = ViewBindings.findChildViewById(view, R.id.jobs_heading);
        if (jobsHeading != null) {
            missingId = R.id.jobs_pager;
            ViewPager jobsPager = ViewBindings.findChildViewById(view, R.id.jobs_pager);
            if (jobsPager != null) {
                missingId = R.id.jobs_tabs;
                TabLayout jobsTabs = ViewBindings.findChildViewById(view, R.id.jobs_tabs);
                if (jobsTabs != null) {
                    // The layout's root must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    ConstraintLayout root = (ConstraintLayout) view;
                    this.binding = new JobsCategoryBinding(root, jobsHeading, jobsPager, jobsTabs);
                    return root;
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A separate transaction on the child fragment manager is built for each page created
        // in onViewCreated.
        for (Fragment f : fragments) {
            FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
            transaction.remove(f);
            // commitAllowingStateLoss does not throw when the fragment state has already been
            // saved, which can be the case by the time onDestroy runs.
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null or empty title falls back to the fixed "Job Alerts" heading.
        this.binding.jobsHeading.setText(AppUtils.isNullOrEmpty(this.title) ? "Job Alerts" : this.title);
        // Clearing first keeps the list at exactly these three entries if the view is created
        // again.
        this.exams.clear();
        this.exams.add(new QuizExam(context.getResources().getString(R.string.vacancy), 1));
        this.exams.add(new QuizExam(context.getResources().getString(R.string.results_), 2));
        this.exams.add(new QuizExam(context.getResources().getString(R.string.admit_card), 3));
        // Linked before the adapter exists; TabLayout builds its tabs from the adapter's page
        // titles once setAdapter runs at the end of this method.
        binding.jobsTabs.setupWithViewPager(binding.jobsPager);
        final List<QuizExam> examsList = exams;

        final ExamPagerAdapter pagerAdapter = new ExamPagerAdapter(getChildFragmentManager());
        for (QuizExam q : examsList) {
            int category = q.getCategory();
            final ExamListFragment examTypeListFragment = new ExamListFragment();
            Bundle bundle = new Bundle();
            // Each page gets its category twice: in its arguments bundle under "category" and
            // directly in its field.
            bundle.putInt("category", category);
            examTypeListFragment.setArguments(bundle);
            examTypeListFragment.category = category;
            pagerAdapter.fragments.add(examTypeListFragment);
            pagerAdapter.titles.add(q.getExam());
            fragments.add(examTypeListFragment);
        }

        // Tabs are hidden only for a single page, so with the three entries above they stay
        // visible.
        if (examsList.size() == 1) {
            binding.jobsTabs.setVisibility(View.GONE);
        } else {
            binding.jobsTabs.setVisibility(View.VISIBLE);
        }

        // Up to three tabs share the width in fixed mode and more would scroll; the three pages
        // here give MODE_FIXED.
        if (pagerAdapter.getCount() <= 3){
            binding.jobsTabs.setTabMode(TabLayout.MODE_FIXED);
        } else {
            binding.jobsTabs.setTabMode(TabLayout.MODE_SCROLLABLE);
        }

        // A limit equal to the page count keeps every page alive: with 3 pages, each page keeps up
        // to 3 neighbours on either side, so none is torn down while swiping.
        binding.jobsPager.setOffscreenPageLimit(examsList.size());
        binding.jobsPager.setAdapter(pagerAdapter);
    }
}
