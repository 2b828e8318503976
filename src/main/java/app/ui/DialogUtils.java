package app.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

public final class DialogUtils {
    private DialogUtils() {
    }

    public static void setBackgroundColor(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }
}
