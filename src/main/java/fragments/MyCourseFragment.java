package fragments;

import com.ajju.education.R;
import com.tornevo.core.model.CourseModel;

import java.util.ArrayList;
import java.util.List;

import app.course.detail.CourseFragment;

/** The user's own courses: the course list narrowed to the courses the user has (isPaid "1"). */
public class MyCourseFragment extends CourseFragment {
    @Override
    public void showFeaturedCourses(List<CourseModel> courses) {
        List<CourseModel> mine = new ArrayList<>();
        for (CourseModel course : courses) {
            if ("1".equals(course.getIsPaid())) mine.add(course);
        }
        super.showFeaturedCourses(mine);
        title.setText(R.string.my_courses);
    }
}
