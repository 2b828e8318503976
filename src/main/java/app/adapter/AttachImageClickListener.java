package app.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.view.View;

import com.ajju.education.R;

import app.course.detail.AskDoubtFragment;
import app.course.detail.HomeFragment;

/**
 * The Home screen's language row: it opens the menu, where the app's other screens are. On the
 * doubts screen: the attach button, which asks for the gallery's or the camera's permission.
 */
public class AttachImageClickListener implements View.OnClickListener {
    private final HomeFragment homeFragment;
    private final AskDoubtFragment askDoubtFragment;

    public AttachImageClickListener(HomeFragment fragment) {
        this.homeFragment = fragment;
        this.askDoubtFragment = null;
    }

    public AttachImageClickListener(AskDoubtFragment fragment) {
        this.homeFragment = null;
        this.askDoubtFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (askDoubtFragment == null) {
            homeFragment.openMenu();
            return;
        }
        new AlertDialog.Builder(v.getContext()).setTitle(R.string.attach_image)
                .setItems(new CharSequence[]{v.getContext().getString(R.string.gallery), v.getContext().getString(R.string.camera)},
                        (dialog, which) -> {
                            if (which == 0) askDoubtFragment.getPermissionLauncher().launch(Manifest.permission.READ_EXTERNAL_STORAGE);
                            else askDoubtFragment.getCameraPermissionLauncher().launch(Manifest.permission.CAMERA);
                        })
                .show();
    }
}
