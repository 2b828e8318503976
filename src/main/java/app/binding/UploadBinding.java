/*
 * Inflates the upload layout and finds its content and progress layouts, four buttons and image by
 * id, each once, in the private constructor. Callers get an instance only through inflate and use
 * getRoot as its view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.ajju.education.R;

/** Binding of the upload screen (layout activity_upload_image). */
public class UploadBinding implements ViewBinding {
    private final View root;
    /**
     * contentLayout and progressLayout are separate containers, so a caller can show one and hide
     * the other while an upload runs.
     */
    public final LinearLayout contentLayout;
    public final RelativeLayout progressLayout;
    public final Button camera, gallery, upload, close;
    public final ImageView image;

    /**
     * Each lookup searches root's subtree. An id missing from the layout leaves its field null.
     */
    private UploadBinding(View root) {
        this.root = root;
        contentLayout = root.findViewById(R.id.content_layout);
        progressLayout = root.findViewById(R.id.progress_layout);
        camera = root.findViewById(R.id.camera);
        gallery = root.findViewById(R.id.gallery);
        upload = root.findViewById(R.id.upload);
        close = root.findViewById(R.id.close);
        image = root.findViewById(R.id.image);
    }

    public static UploadBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and no attach, so root is the layout's own top view.
        return new UploadBinding(inflater.inflate(R.layout.activity_upload_image, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
