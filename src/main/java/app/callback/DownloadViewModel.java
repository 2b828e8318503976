package app.callback;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import androidx.lifecycle.ViewModel;

import com.tornevo.core.Appx;

/** Downloads an item's file into Downloads, titled and described as given. */
public class DownloadViewModel extends ViewModel {
    public void share(String title, String subtitle, String link, Bitmap bitmap) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(link)).setTitle(title).setDescription(subtitle)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, title + subtitle);
        ((DownloadManager) Appx.instance.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
