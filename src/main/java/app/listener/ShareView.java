package app.listener;

import android.graphics.Bitmap;

/** A screen that shares an item's image or a book's name once the storage permission allows. */
public interface ShareView {
    void shareImage(String title, String subtitle, String link, Bitmap bitmap);

    void shareBook(String name);
}
