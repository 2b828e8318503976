package app.course.view;

/** The two ways a course page buys its course: the host's checkout, or an order first. */
public interface CoursePurchaseView {
    void startCoursePurchase();

    void startPayment();
}
