/*
 * Drives the study screens reached from MainActivity: notes and their search, paged PDF notes with
 * refresh and an empty category, and downloaded videos and PDFs in tabs. It also covers paged live
 * classes with refresh and a no-network case, job alerts by category, and the about text. Every
 * test starts the backend and launches MainActivity first. Home tiles and list rows are reached by
 * scrolling so the wanted holder is bound. Loads are asynchronous, so each check waits on an
 * adapter, a count or a visibility rather than on time.
 */
package com.ajju.education;

import static com.ajju.education.TestSupport.idle;
import static com.ajju.education.TestSupport.text;
import static com.ajju.education.TestSupport.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.NavigationLiveClassActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import app.adapter.NotesAdapter;
import app.adapter.PdfNotesAdapter;
import app.course.detail.AboutFragment;
import app.course.detail.DownloadTabsFragment;
import app.course.detail.ExamListFragment;
import app.course.detail.JobsCategoryFragment;
import app.course.detail.LiveClassFragment;
import app.course.detail.LiveClassRefreshListener;
import app.course.detail.NoteFragment;
import app.course.detail.PdfFragment;
import app.course.detail.PdfNotesFragment;
import app.course.detail.PdfNotesRefreshListener;
import app.course.detail.VideoFragment;

@RunWith(RobolectricTestRunner.class)
public class StudyTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        main = TestSupport.launchMain();
    }

    private Fragment content() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Taps the Home tile at position (Job Alerts 5, Previous Year 6, Study Material 7). */
    private Fragment tapTile(int position, String title) {
        // findViewHolderForAdapterPosition returns null for positions not laid out, so the grid is
        // scrolled and idled before the holder is read. The title check confirms the right tile
        // was hit.
        RecyclerView grid = main.findViewById(R.id.recyclegrid);
        grid.scrollToPosition(position);
        idle();
        View tile = grid.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(title, text(tile.findViewById(R.id.title)));
        tile.performClick();
        idle();
        return content();
    }

    /**
     * Reads a row's title the same way, scrolling first so the holder is bound.
     */
    private static String row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return text(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.title));
    }

    @Test
    public void notesSearchListsTheNotesWhoseTitleMatches() {
        NoteFragment all = TestSupport.menu(main, R.id.menu_notes);
        // The full notes list holds five notes. A NoteFragment built with "algebra" lists only the
        // two whose titles contain it.
        TestSupport.await(() -> all.notesList.getAdapter() != null);
        assertEquals(5, all.notesList.getAdapter().getItemCount());

        main.showFragment(new NoteFragment("algebra"));
        idle();
        NoteFragment search = (NoteFragment) content();
        TestSupport.await(() -> search.notesList.getAdapter() instanceof NotesAdapter);
        assertEquals(2, search.adapter.getItemCount());
        assertEquals("Algebra basics", row(search.notesList, 0));
        assertEquals("Linear equations in algebra", row(search.notesList, 1));
    }

    @Test
    public void pdfNotesLoadPageByPageRefreshAndShowNoData() {
        PdfNotesFragment notes = (PdfNotesFragment) tapTile(7, "Study Material");
        PdfNotesAdapter adapter = notes.notesAdapter;
        RecyclerView list = notes.binding.recyclerView;
        // Loads come ten at a time: 10 at first, then 20 after scrolling to the last row, then 25
        // after the next scroll.
        TestSupport.await(() -> adapter.getItemCount() == 10);
        assertEquals(View.GONE, notes.binding.progressBar.getVisibility());
        for (int expected : new int[]{20, 25}) {
            list.scrollToPosition(adapter.getItemCount() - 1);
            TestSupport.await(() -> adapter.getItemCount() == expected);
        }
        // Positions are zero-based, so rows 10 and 24 are parts 11 and 25.
        assertEquals("Quantitative aptitude part 11", row(list, 10));
        assertEquals("Quantitative aptitude part 25", row(list, 24));
        TestSupport.await(() -> notes.binding.progressBar.getVisibility() == View.GONE);
        assertEquals(25, adapter.getItemCount());

        // A refresh shows the progress bar, then clears the swipe indicator and resets the list to
        // the first ten notes.
        notes.binding.swipeRefresh.setRefreshing(true);
        new PdfNotesRefreshListener(notes).onRefresh();
        assertEquals(View.VISIBLE, notes.binding.progressBar.getVisibility());
        TestSupport.await(() -> !notes.binding.swipeRefresh.isRefreshing());
        assertEquals(10, adapter.getItemCount());
        assertEquals(View.GONE, notes.binding.progressBar.getVisibility());

        // Category "99" has no notes, so the no-data layout shows and the list is hidden.
        main.showFragment(new PdfNotesFragment("99"));
        idle();
        PdfNotesFragment none = (PdfNotesFragment) content();
        TestSupport.await(() -> none.binding.noDataLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.binding.recyclerView.getVisibility());
    }

    @Test
    public void downloadTabsListTheSavedVideosAndPdfs() throws Exception {
        // Three empty files in the app's external downloads directory serve as saved downloads:
        // one video and two PDFs.
        File downloads = main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        for (String name : new String[]{"lecture 1.mp4", "paper 2020.pdf", "paper 2019.pdf"}) {
            assertTrue(new File(downloads, name).createNewFile());
        }
        DownloadTabsFragment tabs = (DownloadTabsFragment) tapTile(6, "Previous Year");
        assertEquals(2, tabs.binding.tabLayout.getTabCount());
        assertEquals("Video", tabs.binding.tabLayout.getTabAt(0).getText().toString());
        assertEquals("PDFs", tabs.binding.tabLayout.getTabAt(1).getText().toString());
        // The pager opens on the PDFs tab, at index 1.
        assertEquals(1, tabs.binding.viewPager.getCurrentItem());
        // Each page is read through VideoFragment's list field. The PDF page lists two files with
        // paper 2019.pdf first, and the video page lists one.
        for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
            ListView list = ((VideoFragment) page).list;
            if (page instanceof PdfFragment) {
                assertEquals(2, list.getCount());
                assertEquals("paper 2019.pdf", list.getItemAtPosition(0));
            } else {
                assertEquals(1, list.getCount());
                assertEquals("lecture 1.mp4", list.getItemAtPosition(0));
            }
        }
    }

    @Test
    public void liveClassesPageRefreshAndShowTheSubjectOrNoNetwork() {
        TestSupport.menu(main, R.id.menu_live_classes);
        // The live-classes menu item starts NavigationLiveClassActivity. TestSupport.open builds
        // that intent and returns the fragment in its container, and without a subject extra the
        // title stays hidden.
        Intent intent = TestSupport.started(main, NavigationLiveClassActivity.class);
        LiveClassFragment live = TestSupport.open(NavigationLiveClassActivity.class, intent, R.id.fragmentContainer);
        idle();
        assertEquals(View.GONE, live.title.getVisibility());
        TestSupport.await(() -> live.adapter != null);
        assertEquals(10, live.adapter.getItemCount());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Scrolling to row 7 of the first ten loads five more into the same adapter. So the
        // instance held before is still the list's adapter at 15 rows.
        RecyclerView.Adapter<?> firstPage = live.adapter;
        live.liveClassList.scrollToPosition(7);
        TestSupport.await(() -> live.adapter.getItemCount() == 15);
        assertSame(firstPage, live.liveClassList.getAdapter());
        assertEquals("Live class 15", row(live.liveClassList, 14));
        // A refresh goes back to the first ten. Building and recreating the activity from the same
        // intent then checks that the screen survives recreation.
        new LiveClassRefreshListener(live).onRefresh();
        TestSupport.await(() -> live.adapter.getItemCount() == 10);
        Robolectric.buildActivity(NavigationLiveClassActivity.class, intent).setup().recreate();

        // base_url is pointed at another loopback port so the load fails. The finally block
        // restores it for later tests.
        String backend = System.getProperty("base_url");
        System.setProperty("base_url", "http://127.0.0.1:9/");
        try {
            LiveClassFragment noNetwork = TestSupport.open(NavigationLiveClassActivity.class,
                    new Intent(main, NavigationLiveClassActivity.class).putExtra("subject", "Maths"), R.id.fragmentContainer);
            idle();
            // With a subject extra, the title shows that subject. The failed load shows the
            // no-network layout and hides the class list.
            assertEquals("Maths", text(noNetwork.title));
            assertEquals(View.VISIBLE, noNetwork.title.getVisibility());
            TestSupport.await(() -> noNetwork.noNetworkLayout.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, noNetwork.liveClassLayout.getVisibility());
        } finally {
            System.setProperty("base_url", backend);
        }
    }

    @Test
    public void jobAlertsShowOneFixedTabPerCategoryWithItsExams() {
        // Job alerts shows three fixed tabs, Vacancy, Results and Admit Card, whose exam lists
        // hold 2, 2 and 1 entries. Each check first waits for its list to be non-empty, since the
        // lists fill asynchronously.
        JobsCategoryFragment jobs = (JobsCategoryFragment) tapTile(5, "Job Alerts");
        assertEquals("Job Alerts", text(jobs.binding.jobsHeading));
        TabLayout tabs = jobs.binding.jobsTabs;
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(TabLayout.MODE_FIXED, tabs.getTabMode());
        String[] titles = {"Vacancy", "Results", "Admit Card"};
        int[] counts = {2, 2, 1};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            ListView list = ((ExamListFragment) jobs.fragments.get(i)).list;
            TestSupport.await(() -> list.getCount() > 0);
            assertEquals(counts[i], list.getCount());
        }
        assertEquals("UPSC prelims admit card", ((ExamListFragment) jobs.fragments.get(2)).list.getItemAtPosition(0));

        // Back to it from a screen above, its view is made again with one tab per category.
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content, new Fragment()).addToBackStack(null).commit();
        idle();
        main.getSupportFragmentManager().popBackStackImmediate();
        idle();
        // After the view is rebuilt, the tab layout holds exactly three tabs.
        assertEquals(3, jobs.binding.jobsTabs.getTabCount());
    }

    @Test
    public void jobAlertTabsShowTheirExamsAfterRecreation() {
        // A controller is needed so recreate() can rebuild MainActivity. Each restored child page
        // of the content fragment must then refill its exam list.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        tapTile(5, "Job Alerts");
        main = controller.recreate().get();
        idle();
        List<Fragment> pages = content().getChildFragmentManager().getFragments();
        assertFalse(pages.isEmpty());
        for (Fragment page : pages) {
            ListView list = ((ExamListFragment) page).list;
            TestSupport.await(() -> list.getCount() > 0);
        }
    }

    @Test
    public void aboutShowsItsText() {
        // The about screen shows the about_text string resource.
        AboutFragment about = TestSupport.menu(main, R.id.menu_about);
        assertEquals(main.getString(R.string.about_text), text(view(about, R.id.about_text)));
    }
}
