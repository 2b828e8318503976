/*
 * Shares a course's title, subtitle and link through the system share chooser, attaching the
 * picture when one is given. The picture is first written to the device's image store, and only a
 * successful write turns the plain-text share into an image share.
 */
package app.callback;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.lifecycle.ViewModel;

import com.tornevo.core.Appx;

/** Hands a course's file on: shares its title, subtitle and link, with its picture saved to the gallery. */
public class DownloadViewModel extends ViewModel {
    public final Application application = Appx.instance;

    public void share(String title, String subtitle, String link, Bitmap bitmap) {
        // The text body joins title, subtitle and link on separate lines, and the title is also
        // sent as the subject.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, title + "\n" + subtitle + "\n" + link);
        if (bitmap != null) {
            String image = MediaStore.Images.Media.insertImage(application.getContentResolver(), bitmap, title, subtitle);
            // A null result from insertImage means the save failed, so the share stays plain text
            // with no stream.
            if (image != null) send.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.parse(image));
        }
        // The chooser is started from the application context rather than an Activity, which
        // Android only allows with FLAG_ACTIVITY_NEW_TASK.
        application.startActivity(Intent.createChooser(send, title).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
