package app.callback;

import android.content.Context;
import android.widget.Toast;

import com.ajju.education.R;

import java.io.IOException;

public final class ErrorHandler {
    private ErrorHandler() {
    }

    /** Toasts why a request failed: no connection, or an error on the server's side. */
    public static void handle(Throwable t, Context context, int duration) {
        Toast.makeText(context, t instanceof IOException ? R.string.no_internet_ : R.string.server_error, duration).show();
    }
}
