/*
 * Inflates fragment_download and keeps its tab strip and pager. It offers getRoot but does not
 * implement ViewBinding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ajju.education.R;
import com.google.android.material.tabs.TabLayout;

/** Binding of fragment_download: the tabs and their pager. */
public final class FragmentDownloadBinding {
    private final View root;
    public final TabLayout tabLayout;
    public final ViewPager viewPager;

    private FragmentDownloadBinding(View root) {
        this.root = root;
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
    }

    public static FragmentDownloadBinding inflate(LayoutInflater inflater) {
        // No parent is passed, so the root's layout_ attributes are dropped.
        return new FragmentDownloadBinding(inflater.inflate(R.layout.fragment_download, null, false));
    }

    public View getRoot() {
        return root;
    }
}
