package app.util;

import android.content.Context;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
