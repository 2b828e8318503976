package app.course.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ajju.education.R;

/** The user's profile, shown in the settings screen's container (containerId). */
public class UpdateProfileFragment extends BaseFragment {
    public final int containerId;

    /** The fragment manager re-creates it with this one (after rotation), in the settings screen's container. */
    public UpdateProfileFragment() {
        this(R.id.setting_fragment_container);
    }

    public UpdateProfileFragment(int containerId) {
        this.containerId = containerId;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_update_profile, container, false);
        ((TextView) view.findViewById(R.id.profile_text)).setText(getString(R.string.profile_details,
                loginManager.getUserName(), loginManager.getEmail(), loginManager.getMobile()));
        return view;
    }
}
