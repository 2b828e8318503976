package app.listener;

import com.tornevo.core.model.CourseModel;

import java.util.List;

/** A screen listing courses: what the course view model tells it. */
public interface CourseListView {
    void showFeaturedCourses(List<CourseModel> courses);

    void showNoNetwork();

    void onCoursesChanged(List<CourseModel> courses);

    void onRefresh();
}
