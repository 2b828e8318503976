package app.ui;

import android.content.Context;
import android.widget.TextView;

/** Puts a string resource into a text view. */
public final class TextResourceHelper {
    private TextResourceHelper() {
    }

    public static void setText(Context context, int stringId, TextView view) {
        view.setText(context.getString(stringId));
    }
}
