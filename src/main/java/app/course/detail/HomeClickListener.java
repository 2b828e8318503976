/*
 * Opens the screen that a Home tile names by its type number. Two types start activities, and
 * several show fragments through the host's showFragment. Type 7 fetches the daily quiz and hands
 * the result to DailyQuizCallback. Any other type shows a no-data toast with the tile's title.
 */
package app.course.detail;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ajju.education.R;
import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.activity.TestSeriesActivity;
import com.tornevo.core.model.GridModel;

import app.callback.DailyQuizCallback;
import app.ui.BaseActivity;
import network.ApiClient;

/** A tap on a Home tile (kind 1) or a call from elsewhere (kind 0), handled alike: opens the screen its type names. */
public class HomeClickListener implements HomeFragment.Callback {
    public final HomeFragment fragment;

    public HomeClickListener(HomeFragment fragment, int kind) {
        this.fragment = fragment;
    }

    public void onTileClicked(GridModel tile) {
        switch (tile.getType()) {
            case 1:
                fragment.startActivity(new Intent(fragment.getActivity(), ExampurStyleCourseActivity.class));
                break;
            case 2:
                show(new CourseFragment());
                break;
            case 5:
                show(new PdfNotesFragment());
                break;
            case 11:
                show(new DownloadTabsFragment(1));
                break;
            case 13:
                show(new JobsCategoryFragment(tile.getTitle()));
                break;
            case 4:
                fragment.startActivity(new Intent(fragment.getContext(), TestSeriesActivity.class));
                break;
            case 7:
                // Asynchronous: nothing opens until the response arrives, and DailyQuizCallback
                // receives the activity and the content container id.
                ApiClient.getInstance().getApi().getDailyQuiz(0).enqueue(new DailyQuizCallback(fragment.requireActivity(), R.id.content));
                break;
            default:
                fragment.showNoDataToast(tile.getTitle());
        }
    }

    /**
     * Casts the host to BaseActivity, so the fragment must sit in one or the cast throws.
     */
    private void show(Fragment screen) {
        ((BaseActivity) fragment.requireActivity()).showFragment(screen);
    }
}
