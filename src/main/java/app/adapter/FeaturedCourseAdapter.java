package app.adapter;

import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.model.CourseModel;

import java.util.List;

import adapter.CourseAdapter;
import app.listener.CourseActionListener;
import app.listener.CourseListView;

/** The featured course row of the course home: course rows whose actions go to the given listener. */
public class FeaturedCourseAdapter extends CourseAdapter {
    public FeaturedCourseAdapter(ExampurStyleCourseActivity activity, CourseActionListener listener, CourseListView view,
                                 List<CourseModel> courses, boolean featured, List<String> selectedCategories) {
        super(activity, courses);
        this.listener = listener;
    }
}
