package app.listener;

/** A screen that shows progress while a request runs. */
public interface PaymentView {
    void showProgress();

    void dismissProgress();
}
