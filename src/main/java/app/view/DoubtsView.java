package app.view;

import com.tornevo.core.model.DoubtCommentDataModel;
import com.tornevo.core.model.DoubtExamDataModel;
import com.tornevo.core.model.DoubtListDataModel;
import com.tornevo.core.model.TeacherModel;

import java.util.List;

/** A doubts screen: what the doubts view model and its callbacks hand back to it. */
public interface DoubtsView {
    void showDoubts(List<DoubtListDataModel> doubts);

    void showComments(List<DoubtCommentDataModel> comments);

    void setExamList(List<DoubtExamDataModel> examList);

    void setTeacherList(List<TeacherModel> teachers);

    void resetForm(boolean isSuccess);

    void onDoubtDeleted(boolean isSuccess);
}
