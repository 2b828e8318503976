package app.course.view;

import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.FAQDataModel;
import com.tornevo.core.model.FacultyDataModel;

import java.util.List;

/** A course explore page (CourseDetailFragment3): the course, its FAQs and its faculty as they load. */
public interface CourseDetailView {
    void bindCourse(CourseModel courseModel);

    void showFaqs(List<FAQDataModel> faqModels);

    void showFaculty(List<FacultyDataModel> facultyModels);
}
