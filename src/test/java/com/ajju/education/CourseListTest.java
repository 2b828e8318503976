/*
 * Robolectric tests for the course screens reached from the home grid and menu: the Free Classes
 * list, the paid course home with featured courses and categories, the permission flow for sharing
 * and downloads, demo codes that unlock a course, and My Purchases. Every test starts the backend
 * and logs in user 7 in setUp; setUser changes the session mid-test. The helpers tap home tiles by
 * their position in the grid and then idle briefly, so data loaded asynchronously has settled
 * before the assertions run.
 */
package com.ajju.education;

import static com.ajju.education.TestSupport.idleFor;
import static com.ajju.education.TestSupport.sharedText;
import static com.ajju.education.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.SliderCourseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.course.detail.CourseDetailFragment4;
import app.course.detail.CourseFragment;
import app.course.detail.CourseHomeFragment;
import app.course.detail.HomeFragment;
import app.course.detail.PurchaseFragment;
import app.util.SessionManager;
import backend.Backend;
import fragments.MyCourseFragment;

@RunWith(RobolectricTestRunner.class)
public class CourseListTest {
    /**
     * The application is kept to read string resources and system services such as connectivity.
     */
    private Application app;

    @Before
    public void setUp() {
        TestSupport.startBackend();
        app = RuntimeEnvironment.getApplication();
        setUser("7");
    }

    /**
     * An empty id stands for a logged-out session, which the purchases test uses to trigger the
     * session timeout.
     */
    private void setUser(String id) {
        TestSupport.prefs().edit().putString(SessionManager.USER_ID, id).commit();
    }

    private static MainActivity home() {
        // launchMain builds the home activity; idling afterwards lets its first load finish.
        MainActivity activity = TestSupport.launchMain();
        idleFor(100);
        return activity;
    }

    private void tapTile(MainActivity activity, int position) {
        ((RecyclerView) activity.findViewById(R.id.recyclegrid)).getChildAt(position).performClick();
        idleFor(100);
    }

    /** Free Classes on Home shows the course list, filled from the backend. */
    private CourseFragment openCourseList(MainActivity activity) {
        // Tile 1 is Free Classes, which puts the course list fragment into R.id.content.
        tapTile(activity, 1);
        CourseFragment list = (CourseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
        // The adapter is set only when the backend's course list arrives.
        TestSupport.await(() -> list.courseList.getAdapter() != null);
        idleFor(100);
        return list;
    }

    /**
     * The detail screens read the course chosen in a list from this preference as JSON; the empty
     * default means nothing has been chosen yet.
     */
    private String selectedCourse() {
        return TestSupport.prefs().getString("SELECTED_COURSE", "");
    }

    @Test
    public void courseListShowsCoursesRefreshesSelectsAndReturnsHome() throws Exception {
        MainActivity activity = home();
        CourseFragment list = openCourseList(activity);
        assertEquals("Free Courses", text(list.title));
        // The backend serves 8 free courses.
        assertEquals(8, list.courseList.getAdapter().getItemCount());

        // A refresh installs a new adapter instance, so comparing against the first one by
        // identity shows that the list was reloaded.
        RecyclerView.Adapter<?> first = list.courseList.getAdapter();
        TestSupport.pullToRefresh(list.swipeRefresh);
        TestSupport.await(() -> list.courseList.getAdapter() != first);
        idleFor(100);

        // The third row is Railway Group D; tapping it stores that course as the selection.
        list.courseList.getChildAt(2).performClick();
        assertTrue(selectedCourse().contains("Railway Group D"));

        // An empty list must show the no-course layout.
        list.showFeaturedCourses(Collections.emptyList());
        assertEquals(View.VISIBLE, list.noCourseLayout.getVisibility());
        // A refresh of the emptied list is expected to leave the Home fragment in R.id.content.
        list.onRefresh();
        idleFor(100);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.content) instanceof HomeFragment);
    }

    @Test
    public void shareAsksForStorageAndDownloadGoesToDownloadViewModel() {
        MainActivity activity = home();
        CourseFragment list = openCourseList(activity);
        // Sharing from the first row asks for write storage permission before any share intent is
        // sent.
        list.courseList.getChildAt(0).findViewById(R.id.share).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // After the grant, the share intent text names the course in the first row.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Get the course \"Banking Foundation\" from the Education app. Download the app now!",
                sharedText(shadowOf(activity).getNextStartedActivity()));

        // A download asked for after that share is the one the next grant resumes.
        list.onDownloadRequested("Banking Foundation", "Lecture 1", "http://127.0.0.1/notes/1.pdf", null);
        // The grant is delivered straight to the fragment with code 9; it must resume the download
        // asked for just before, which is sent as a share with course, lecture and URL on three
        // lines.
        list.onRequestPermissionsResult(9, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Banking Foundation\nLecture 1\nhttp://127.0.0.1/notes/1.pdf", sharedText(shadowOf(activity).getNextStartedActivity()));

        // downloadCourse asks for the permission again, and a denial shows the storage permission
        // toast.
        list.downloadCourse("SSC Maths");
        request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.storage_premisison_req), ShadowToast.getTextOfLatestToast());

        // With the permission already granted at app level there is no prompt, so the download
        // goes straight to the share intent.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        list.onDownloadRequested("Banking Foundation", "Lecture 1", "http://127.0.0.1/notes/1.pdf", null);
        assertEquals("Banking Foundation\nLecture 1\nhttp://127.0.0.1/notes/1.pdf", sharedText(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void paidCoursesTileOpensCourseHomeWithFeaturedCoursesAndCategories() {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The current network is saved so it can be restored after the offline launch.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ExampurStyleCourseActivity offline = Robolectric.setupActivity(ExampurStyleCourseActivity.class);
        idleFor(100);
        // With no active network, the course activity shows its no-network layout at once.
        assertEquals(View.VISIBLE, offline.findViewById(R.id.no_network_layout).getVisibility());
        // The network is restored so the rest of the test runs online.
        shadowOf(connectivity).setActiveNetworkInfo(network);

        MainActivity activity = home();
        tapTile(activity, 0);
        // Tapping tile 0 only records the intent it starts, so the activity is built from that
        // intent to follow the navigation.
        ExampurStyleCourseActivity courses = Robolectric.buildActivity(ExampurStyleCourseActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        TestSupport.await(() -> courses.getSupportFragmentManager().findFragmentById(R.id.layout) != null);
        CourseHomeFragment home = (CourseHomeFragment) courses.getSupportFragmentManager().findFragmentById(R.id.layout);
        TestSupport.await(() -> home.featuredAdapter != null);
        idleFor(100);
        // Two featured courses and four categories are expected, with the categories laid out in a
        // 3-column grid and Banking first.
        assertEquals(2, home.featuredAdapter.getItemCount());
        assertEquals(4, home.categoryAdapter.getItemCount());
        assertEquals(3, ((GridLayoutManager) home.categoryRecycler.getLayoutManager()).getSpanCount());
        assertEquals("Banking", text(home.categoryRecycler.getChildAt(0)));

        // The second featured course is Railway Group D; tapping it both selects it and replaces
        // the home fragment with the detail fragment.
        home.featuredRecycler.getChildAt(1).performClick();
        assertTrue(selectedCourse().contains("Railway Group D"));
        idleFor(100);
        assertTrue(courses.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof CourseDetailFragment4);
        courses.onBackPressed();
        // Back must pop the detail and show the same home fragment instance, not a new one.
        assertSame(home, courses.getSupportFragmentManager().findFragmentById(R.id.layout));

        // An interrupted request (no results) resumes nothing; a grant resumes the download asked for last.
        home.downloadCourse("SSC Maths");
        home.onDownloadRequested("Banking Foundation", "Lecture 1", "http://127.0.0.1/notes/1.pdf", null);
        // An empty permission result, as when the request is interrupted, must not start the
        // pending download.
        home.onRequestPermissionsResult(9, new String[0], new int[0]);
        // The grant then resumes only the download requested last, and its share intent is started
        // by the course activity.
        home.onRequestPermissionsResult(9, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Banking Foundation\nLecture 1\nhttp://127.0.0.1/notes/1.pdf", sharedText(shadowOf(courses).getNextStartedActivity()));
    }

    @Test
    public void aFreeClassesRowOpensItsDetailAndBackReturnsToTheList() {
        MainActivity activity = home();
        CourseFragment list = openCourseList(activity);
        // A tap on a Free Classes row replaces the list with that course's detail in the same
        // container.
        list.courseList.getChildAt(2).performClick();
        idleFor(100);
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.content);
        assertEquals("Railway Group D", text(TestSupport.view(detail, R.id.name)));
        activity.onBackPressed();
        // Back returns to the same list instance and leaves the activity open.
        assertSame(list, activity.getSupportFragmentManager().findFragmentById(R.id.content));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void courseHomeOfflineWithCachedFeaturedCoursesShowsNoNetwork() {
        // An online launch first caches the featured course list under COURSE_LIST; the wait makes
        // sure the cache is written.
        Robolectric.setupActivity(ExampurStyleCourseActivity.class);
        TestSupport.await(() -> TestSupport.prefs().getString("COURSE_LIST", null) != null);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ExampurStyleCourseActivity offline = Robolectric.setupActivity(ExampurStyleCourseActivity.class);
        idleFor(100);
        // Even with that cache present, an offline launch shows the no-network layout.
        assertEquals(View.VISIBLE, offline.findViewById(R.id.no_network_layout).getVisibility());
    }

    @Test
    public void categoriesReachTheViewAndAFailureToastsServerError() {
        ExampurStyleCourseActivity courses = Robolectric.setupActivity(ExampurStyleCourseActivity.class);
        TestSupport.await(() -> courses.getSupportFragmentManager().findFragmentById(R.id.layout) != null);
        // Six categories reach the activity's data view model from the backend.
        assertEquals(6, courses.dataViewModel.getCategoryList().size());

        // Pointing the base URL at an address the backend does not serve makes the category
        // request fail, which must end in the server_error toast.
        System.setProperty("base_url", "http://127.0.0.1:1/");
        try {
            Robolectric.setupActivity(ExampurStyleCourseActivity.class);
            TestSupport.await(() -> app.getString(R.string.server_error).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // This runs in finally so the backend is started again even when the wait fails.
            TestSupport.startBackend();
        }
    }

    @Test
    public void demoCodeUnlocksItsCourseAndShowsMyCourses() {
        // Two orders are marked paid before the demo code is tried.
        for (String order : new String[]{"order_p1", "order_p2"}) Backend.markPaid(order);
        CourseActivity activity = Robolectric.setupActivity(CourseActivity.class);
        // A valid code shows a toast naming the unlocked course and replaces the layout with My
        // Courses under that title.
        activity.dataViewModel.requestDemoVerification(activity, "RAIL100", activity);
        TestSupport.await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.layout) instanceof MyCourseFragment);
        assertEquals("Demo unlocked: Railway Group D", ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.my_courses), activity.getTitle().toString());
        MyCourseFragment mine = (MyCourseFragment) activity.getSupportFragmentManager().findFragmentById(R.id.layout);
        TestSupport.await(() -> mine.adapter != null);
        assertEquals(3, mine.adapter.getItemCount());

        SliderCourseActivity slider = Robolectric.setupActivity(SliderCourseActivity.class);
        // In the slider activity the same code hides the main layout and shows My Courses in the
        // fragment container.
        slider.dataViewModel.requestDemoVerification(slider, "RAIL100", slider);
        TestSupport.await(() -> slider.getSupportFragmentManager().findFragmentById(R.id.fragmentLayout) instanceof MyCourseFragment);
        assertEquals(View.GONE, slider.findViewById(R.id.mainLayout).getVisibility());
        assertEquals(View.VISIBLE, slider.findViewById(R.id.fragmentLayout).getVisibility());

        // An unknown code shows the invalid_code toast.
        slider.dataViewModel.requestDemoVerification(slider, "WRONG", slider);
        TestSupport.await(() -> app.getString(R.string.invalid_code).equals(ShadowToast.getTextOfLatestToast()));
    }

    private PurchaseFragment openPurchases(MainActivity activity) {
        // My Purchases is opened from the navigation menu, then the test idles so the list can
        // load.
        PurchaseFragment purchases = TestSupport.menu(activity, R.id.my_purchases);
        idleFor(100);
        return purchases;
    }

    @Test
    public void myPurchasesListsPaidOnesShowsEmptyAndEndsAnExpiredSession() {
        // Only orders marked paid are listed, so three orders are marked paid to expect three
        // rows.
        for (String order : new String[]{"order_p1", "order_p2", "order_p3"}) Backend.markPaid(order);
        PurchaseFragment purchases = openPurchases(home());
        TestSupport.await(() -> purchases.binding.recyclerView.getAdapter() != null);
        idleFor(100);
        assertEquals(3, purchases.adapter.getItemCount());
        View row = purchases.binding.recyclerView.getChildAt(0);
        assertEquals("Banking Foundation", text(row.findViewById(R.id.course_name)));
        assertEquals("12 months validity", text(row.findViewById(R.id.course_feature_5)));

        // User 8 has no purchases, so the list must fall back to the empty layout.
        setUser("8");
        PurchaseFragment none = openPurchases(home());
        TestSupport.await(() -> none.binding.emptyLayout.getVisibility() == View.VISIBLE);

        // With no user id the screen shows the session timeout toast, and the idle of 600 ms lets
        // the delayed finish of the activity run.
        setUser("");
        MainActivity activity = home();
        openPurchases(activity);
        TestSupport.await(() -> app.getString(R.string.session_timeout).equals(ShadowToast.getTextOfLatestToast()));
        idleFor(600);
        assertTrue(activity.isFinishing());
    }
}
