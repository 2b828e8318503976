/*
 * Loads the course categories, online through the data view model and offline from its stored
 * list, and every result rebuilds the course home fragment with the intent's liveBatch flags as
 * arguments.
 */
package com.tornevo.core.activity;

import android.os.Bundle;

import com.ajju.education.R;
import com.tornevo.core.model.CourseCategoryItem;

import java.util.List;

import app.course.detail.CourseHomeFragment;
import app.ui.BaseActivity;
import app.util.AppUtils;
import listeners.CourseCategoriesView;
import listeners.DemoCourseView;

/**
 * The course home in R.id.layout, shown once the course categories are loaded (offline: with those
 * last loaded). The intent's "liveBatch" and "liveBatch2" go to it as arguments.
 */
public class ExampurStyleCourseActivity extends BaseActivity implements CourseCategoriesView, DemoCourseView {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course);
        // Online, fetchCategories is handed this activity as its CourseCategoriesView.
        if (AppUtils.isOnline(this)) dataViewModel.fetchCategories(this);
        else showCategories(dataViewModel.getCategoryList());
    }

    @Override
    public void showCategories(List<CourseCategoryItem> categories) {
        // The list is saved under COURSE_CATEGORIES before the fragment is built; on the offline
        // path this writes the same list back.
        dataViewModel.saveList("COURSE_CATEGORIES", categories);
        Bundle args = new Bundle();
        args.putBoolean("liveBatch", getIntent().getBooleanExtra("liveBatch", false));
        args.putBoolean("liveBatch2", getIntent().getBooleanExtra("liveBatch2", false));
        CourseHomeFragment fragment = new CourseHomeFragment();
        fragment.setArguments(args);
        // showCategories can run from a network callback after state is saved, where commit would
        // throw IllegalStateException; with no savedInstanceState check, every creation replaces
        // the fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.layout, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onDemoVerified() {
        setTitle(R.string.my_courses);
    }
}
