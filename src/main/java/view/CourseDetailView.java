package view;

import com.tornevo.core.model.TeacherPaidCourseModel;

/** A paid course's detail screen (CourseDetailFragment, CourseDetailFragment2). */
public interface CourseDetailView extends PaymentView {
    void showCourseDetails(TeacherPaidCourseModel course);

    void showOtpDialog();

    void dismissOtpAndFinish();

    /** Opens the host's checkout for the course, once its order is created. */
    void startTeacherCheckout();

    void startPurchase();
}
