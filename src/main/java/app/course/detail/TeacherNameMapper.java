package app.course.detail;

import com.tornevo.core.model.TeacherModel;

import java.util.function.Function;

/** A teacher's name, as the teacher spinner shows it. */
public final class TeacherNameMapper {
    public static final Function<TeacherModel, String> mapper = TeacherModel::getName;

    private TeacherNameMapper() {
    }
}
