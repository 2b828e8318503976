package listener;

/** What every screen can be asked to show or do. */
public interface ActivityListener {
    void showProgress();

    void hideProgress();

    void showCheckScreen(String title, String message, int successCode);

    void showMessage(String message);

    void signOutAll();
}
