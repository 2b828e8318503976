package listener;

import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.FacultyDataModel;

import java.util.List;

/** A course page (CourseDetailFragment4): the chosen course and its faculty as they load. */
public interface CoursePageView {
    void onCourseLoaded(CourseModel courseModel);

    void onFacultyLoaded(List<FacultyDataModel> list);
}
