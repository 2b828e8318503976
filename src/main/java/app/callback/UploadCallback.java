/*
 * Acts as the storage upload's consumer, built once per role: with kind 0 it handles a finished
 * upload, and with any other kind it handles an error. Each one switches to the UI thread, hides
 * the progress indicator and shows a message through the activity's view model.
 */
package app.callback;

import com.ajju.education.R;
import com.amplifyframework.core.Consumer;
import com.amplifyframework.storage.StorageException;
import com.amplifyframework.storage.result.StorageUploadInputStreamResult;
import com.tornevo.core.activity.UploadImageActivity;

import app.ui.UploadClickListener;

/** The storage upload's answer: 0 is the success consumer (closes the preview), 1 the error consumer. */
@SuppressWarnings("rawtypes")
public final class UploadCallback implements Consumer {
    private final UploadImageActivity activity;
    private final int kind;

    /**
     * The kind must match the value storage will pass in, because accept casts value by kind.
     */
    public UploadCallback(UploadImageActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // Storage answers on its own thread.
        activity.runOnUiThread(() -> {
            // Progress is hidden for both outcomes before the message is shown.
            activity.hideProgress();
            if (kind == 0) {
                // The stored key is placed into the image-uploaded message.
                activity.viewModel.displayMessage(activity, activity.getString(R.string.image_uploaded, ((StorageUploadInputStreamResult) value).getKey()));
                // The close button is passed to UploadClickListener's onClick as if the user had
                // tapped it.
                new UploadClickListener(activity, 2).onClick(activity.binding.close);
            } else {
                // Any kind other than 0 expects a StorageException, and any other value type
                // throws ClassCastException.
                activity.viewModel.displayMessage(activity, ((StorageException) value).getMessage());
            }
        });
    }
}
