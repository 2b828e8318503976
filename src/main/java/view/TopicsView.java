package view;

import com.tornevo.core.model.AllTopicModel;
import com.tornevo.core.model.MyCourseStudyModel;
import com.tornevo.core.model.QuizTitleModel;

import java.util.List;

/** A course's topics, study items and quiz as they load. */
public interface TopicsView {
    void onTopicsLoaded(List<AllTopicModel> topics);

    void onStudyCoursesLoaded(List<MyCourseStudyModel> courses);

    void onQuizLoaded(QuizTitleModel quiz);
}
