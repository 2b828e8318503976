package listeners;

import android.graphics.Bitmap;

/** A list that downloads an item's file (url, name, extension, image) and shares an item by its title. */
public interface CourseListView {
    void prepareDownload(String url, String name, String extension, Bitmap bitmap);

    void downloadCourse(String title);
}
