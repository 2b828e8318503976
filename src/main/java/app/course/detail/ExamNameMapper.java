package app.course.detail;

import com.tornevo.core.model.DoubtExamDataModel;

import java.util.function.Function;

/** An exam's name, as the exam spinner shows it. */
public final class ExamNameMapper {
    public static final Function<DoubtExamDataModel, String> mapper = DoubtExamDataModel::getExamName;

    private ExamNameMapper() {
    }
}
