package app.util;

import android.content.Context;
import android.widget.ImageView;

import com.ajju.education.R;
import com.bumptech.glide.Glide;

public final class DrawableUtils {
    private DrawableUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Loads the image at url into the view, with the placeholder until it arrives. */
    public static void loadImage(Context context, ImageView view, String url) {
        Glide.with(context).load(url).placeholder(R.drawable.sample_image_placeholder).into(view);
    }
}
