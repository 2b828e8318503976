package ui;

import android.content.Context;
import android.widget.Toast;

/** Shows a string resource as a toast. */
public final class ToastHelper {
    private ToastHelper() {
    }

    public static void showToast(Context context, int resId, Context toastContext, int duration) {
        Toast.makeText(toastContext, context.getString(resId), duration).show();
    }
}
