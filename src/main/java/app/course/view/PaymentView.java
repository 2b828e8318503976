package app.course.view;

/** What a course page hears when an enrolment or payment ends. */
public interface PaymentView {
    void onActionComplete();

    void onPaymentError();

    void onPaymentCancel();
}
