package app.ui;

import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/** Dialog helpers: a dialog window's background colour (0 is transparent). */
public final class DialogUtils {
    private DialogUtils() {
    }

    public static void setWindowBackground(int color, Window window) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }
}
