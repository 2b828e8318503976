package app.callback;

import android.app.Application;
import android.widget.Toast;

import com.ajju.education.R;
import com.tornevo.core.Appx;

import listeners.HelpView;
import network.ApiClient;
import ui.ToastHelper;

/** Sends the user's help tickets; HelpCallback shows the answer on the view. */
public class HelpRepository {
    public final Application application = Appx.instance;

    public void sendTicket(HelpView view, String subject, String description, String email, String phone, String category) {
        ApiClient.getInstance().getApi().submitHelpTicket(subject, description, email, phone, category).enqueue(new HelpCallback(this, view));
    }

    /** An error reply: 401 means the session ended; any other code, the server failed. */
    public void handleError(HelpView view, int code) {
        ToastHelper.showToast(application, code == 401 ? R.string.session_timeout : R.string.server_error, application, Toast.LENGTH_SHORT);
    }
}
