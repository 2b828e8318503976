/*
 * Lists the downloaded files whose names end in the fragment's extension (".mp4" by default) from
 * the app's external downloads folder, sorted by name. Subclasses choose another extension through
 * the protected constructor. The folder is read each time the view is created.
 */
package app.course.detail;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.listener.PageTitlesListener;

/** The downloads tab of videos: the files of its kind saved in the app's downloads folder, by name. */
public class VideoFragment extends Fragment {
    public final String extension;
    public ListView list;

    public VideoFragment(PageTitlesListener listener) {
        this(listener, ".mp4");
    }

    protected VideoFragment(PageTitlesListener listener, String extension) {
        this.extension = extension;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<String> names = new ArrayList<>();
        File[] files = requireContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // listFiles gives null when the folder can't be listed, and that is treated as no files.
        for (File file : files == null ? new File[0] : files) {
            // Lower-casing the name first lets ".MP4" match the ".mp4" extension too.
            if (file.getName().toLowerCase(Locale.ROOT).endsWith(extension)) names.add(file.getName());
        }
        names.sort(null);
        list = new ListView(inflater.getContext());
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, names));
        return list;
    }
}
