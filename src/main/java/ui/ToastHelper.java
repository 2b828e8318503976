package ui;

import android.content.Context;
import android.widget.Toast;

/** Shows a string resource as a toast. */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void showToast(Context context, int stringId, Context resources, int duration) {
        Toast.makeText(context, resources.getString(stringId), duration).show();
    }
}
