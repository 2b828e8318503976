/*
 * Routes CourseDetailFragment4's course buttons. Installments reuse the shared EMI screen opener,
 * and a bought course opens MyCourseActivity with its ids. Any kind other than 0 or 1 enrols free
 * through the fragment's course view model.
 */
package app.course.detail;

import android.content.Intent;
import android.view.View;

import com.tornevo.core.activity.MyCourseActivity;
import com.tornevo.core.model.CourseModel;

/** The course buttons of CourseDetailFragment4, by kind: 0 installments, 1 view the bought course, 2 enrol free. */
public final class CourseClickListener implements View.OnClickListener {
    public final CourseDetailFragment4 fragment;
    public final CourseModel course;
    public final int kind;

    public CourseClickListener(CourseDetailFragment4 fragment, CourseModel course, int kind) {
        this.fragment = fragment;
        this.course = course;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            CourseDetailClickListener.openEmi(fragment);
        } else if (kind == 1) {
            // The course and test series ids go with isPurchased as the string "1".
            fragment.startActivity(new Intent(fragment.activity, MyCourseActivity.class)
                    .putExtra("courseid", course.getId()).putExtra("testid", course.getTest_series_id()).putExtra("isPurchased", "1"));
        } else {
            fragment.courseViewModel.enrollFree(fragment.activity, course.getId(), null);
        }
    }
}
