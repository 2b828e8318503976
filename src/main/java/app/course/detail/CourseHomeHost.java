package app.course.detail;

/** A host that creates CourseHomeFragment with itself as the listener. */
public interface CourseHomeHost {
}
