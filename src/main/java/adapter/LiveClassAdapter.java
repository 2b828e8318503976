/*
 * Gives TwoLineAdapter the two lines for each live class; the item list goes straight to the
 * superclass.
 */
package adapter;

import androidx.fragment.app.FragmentActivity;

import com.tornevo.core.model.NavigationLiveClassDataModel;

import java.util.List;

import app.adapter.TwoLineAdapter;

/** Live classes: title, then teacher and start time. */
public class LiveClassAdapter extends TwoLineAdapter<NavigationLiveClassDataModel> {
    public LiveClassAdapter(List<NavigationLiveClassDataModel> items, FragmentActivity activity, boolean fromHome) {
        super(items);
    }

    @Override
    protected String title(NavigationLiveClassDataModel item) {
        return item.getTitle();
    }

    @Override
    protected String detail(NavigationLiveClassDataModel item) {
        // Joins teacher and time with a spaced middle dot. For example, teacher "T" and time
        // "10:00" give "T · 10:00".
        return item.getTeacher() + " · " + item.getDateTime();
    }
}
