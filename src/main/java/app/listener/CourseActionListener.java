package app.listener;

import android.graphics.Bitmap;

import com.tornevo.core.model.CourseModel;

/** What a course row asks of its screen: select the course, share it, or hand its file on. */
public interface CourseActionListener {
    void onCourseClicked(CourseModel course);

    void downloadCourse(String title);

    void onDownloadRequested(String courseName, String title, String link, Bitmap thumb);
}
