/*
 * Hosts a two-tab pager, a video tab and a PDF tab, whose titles come from string resources and
 * whose pages are built by an inner adapter. The tab layout is bound to the pager, and the pager
 * opens on the tab index given to the constructor.
 */
package app.course.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.binding.FragmentDownloadBinding;
import app.listener.PageTitlesListener;
import app.util.AppUtils;

import com.ajju.education.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class DownloadTabsFragment extends BaseFragment implements PageTitlesListener {

    public List<String> tabTitles;
    public FragmentDownloadBinding binding;
    /**
     * Set only through the one-argument constructor; a recreated fragment starts on tab 0.
     */
    public int initialTab = 0;

    public DownloadTabsFragment() {
    }

    public DownloadTabsFragment(int tab) {
        initialTab = tab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDownloadBinding.inflate(inflater);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        tabTitles = new ArrayList<>();
        tabTitles.add(AppUtils.getString(R.string.video));
        tabTitles.add(AppUtils.getString(R.string.pdfs));
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        // The tab layout follows the pager's adapter, so its tabs are filled once the adapter is
        // set on the next line.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit of 2 covers both pages, so neither is destroyed when the user switches tabs.
        binding.viewPager.setOffscreenPageLimit(2);
        binding.viewPager.setCurrentItem(initialTab);
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            // tabTitles is filled in onViewCreated before the adapter is attached, so the count is
            // 2.
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            // Pages are chosen by comparing the title with the video string, and any other title
            // yields the PDF page; each page is given this fragment as its host.
            if (Objects.equals(tabTitles.get(position), AppUtils.getString(R.string.video))) {
                return new VideoFragment(DownloadTabsFragment.this);
            } else {
                return new PdfFragment(DownloadTabsFragment.this);
            }
        }
    }
}
