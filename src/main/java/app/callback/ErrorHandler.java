package app.callback;

import android.content.Context;
import android.widget.Toast;

import com.ajju.education.R;

/** Tells the user that a request could not reach the server. */
public final class ErrorHandler {
    private ErrorHandler() {
    }

    public static void handle(Throwable t, Context context, int duration) {
        Toast.makeText(context, context.getString(R.string.server_error), duration).show();
    }
}
