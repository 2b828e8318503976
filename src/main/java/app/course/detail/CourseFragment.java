/*
 * Shows the free-course list and handles the course actions raised from it. A view model attached
 * in onCreateView reports courses or a no-network state back through the CourseListView callbacks.
 * Those callbacks switch between the list, an empty-state layout and a no-network layout. A tap
 * stores the selected course in that view model and opens a detail fragment. Sharing a course or a
 * course item first checks storage permission; when it is missing, the request's arguments wait in
 * the pending fields and are replayed in onRequestPermissionsResult under request code 9.
 */
package app.course.detail;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.CourseAdapter;
import com.ajju.education.R;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.model.CourseModel;
import androidx.core.content.ContextCompat;
import app.listener.CourseActionListener;
import app.listener.CourseListView;
import app.ui.BaseActivity;
import app.util.AppUtils;
import app.callback.CourseViewModel;
import app.callback.DownloadViewModel;

import java.util.List;

public class CourseFragment extends BaseFragment
        implements CourseActionListener,
                   CourseListView {

    public RecyclerView courseList;
    public LinearLayout noCourseLayout;
    public CourseAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public TextView title;
    public CourseViewModel viewModel;
    public LinearLayout noNetworkLayout;
    /**
     * Set to this in onCreateView and handed to the view model as its view.
     */
    public CourseFragment fragment;

    /**
     * Created in onCreate, so it already exists when a download request or permission result
     * arrives.
     */
    public DownloadViewModel downloadViewModel;
    /**
     * Arguments of an item share that is waiting for storage permission, set by
     * onDownloadRequested; downloadCourse clears pendingCourseName so that the replay takes the
     * text-share path instead.
     */
    public String pendingCourseName, pendingItemTitle, pendingItemLink;
    /**
     * Course title of a text share that is waiting for permission; onDownloadRequested clears it
     * so that the replay takes the item path.
     */
    public String pendingTitle;

    @Override
    public void showFeaturedCourses(List<CourseModel> courses) {
        // A result has arrived, so the network error view and the refresh spinner are cleared
        // before choosing which layout to show.
        noNetworkLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);

        // An empty list shows the no-course layout in place of the RecyclerView.
        if (courses.size() > 0) {
            courseList.setVisibility(View.VISIBLE);
            noCourseLayout.setVisibility(View.GONE);

            // Each call builds a new adapter and layout manager around the given list, so what is
            // shown always matches the latest result.
            adapter = new CourseAdapter(getActivity(), courses);
            courseList.setLayoutManager(
                    new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            courseList.setAdapter(adapter);

            adapter.notifyDataSetChanged();

        } else {
            noCourseLayout.setVisibility(View.VISIBLE);
            courseList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCourseClicked(CourseModel course) {
        // The course is stored in the view model before the detail fragment is shown, because the
        // new fragment is created without arguments.
        viewModel.setSelectedCourse(course);
        ((BaseActivity) requireActivity()).showFragment(new CourseDetailFragment4());
    }

    @Override
    public void showNoNetwork() {
        // Stops the refresh spinner and hides both the list and the empty state, leaving only the
        // no-network layout.
        swipeRefresh.setRefreshing(false);
        courseList.setVisibility(View.GONE);
        noCourseLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCoursesChanged(List<CourseModel> courses) {

    }

    @Override
    public void onRefresh() {
        // Refresh is passed to the host only when it is a MainActivity; under any other host the
        // call does nothing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refresh();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Both onDownloadRequested and downloadCourse request permission with code 9; any other
        // code goes straight to the superclass.
        switch (requestCode) {
            // storage permission request
            case 9:
                // A denied or cancelled request, which gives an empty grantResults, shows a toast
                // and drops the pending share.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // A pending title, or any missing item field, selects the text share built
                    // from pendingTitle. Only when all three item fields are set and no title is
                    // pending does the item go to the download view model. For example, after
                    // downloadCourse("Algebra") pendingCourseName is null, so the message is
                    // rebuilt around "Algebra".
                    if (pendingTitle != null ||
                            pendingCourseName == null ||
                            pendingItemTitle == null ||
                            pendingItemLink == null) {
                        StringBuilder message = new StringBuilder();
                        message.append(getActivity().getResources().getString(R.string.course_get));
                        message.append(" \"");
                        message.append(pendingTitle);
                        message.append("\" ");
                        message.append(getActivity().getResources().getString(R.string.course_get_from));
                        message.append(getActivity().getResources().getString(R.string.download_the));
                        AppUtils.shareText(getActivity(), message.toString());
                    } else {

                        // The thumbnail is not kept across the permission request, so the replay
                        // passes null.
                        downloadViewModel.share(pendingCourseName, pendingItemTitle, pendingItemLink, null);
                    }
                } else {

                    Toast.makeText(
                            getContext(),
                            getActivity().getResources().getString(R.string.storage_premisison_req),
                            Toast.LENGTH_SHORT
                    ).show();
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment through ViewModelProvider(this), so it lives as long as the
        // fragment does.
        downloadViewModel = new ViewModelProvider(this).get(DownloadViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_course_free_paid, container, false);

        fragment = this;
        courseList = (RecyclerView) view.findViewById(R.id.course_list);
        noNetworkLayout = (LinearLayout) view.findViewById(R.id.no_network_layout);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.course_swipe_refresh);
        noCourseLayout = (LinearLayout) view.findViewById(R.id.no_course_layout);
        title = (TextView) view.findViewById(R.id.title);


        // The fragment is attached as the view model's view, and pull-to-refresh asks that same
        // view model to fetch the courses again.
        viewModel = new ViewModelProvider(this).get(CourseViewModel.class);
        viewModel.attachView(fragment);

        swipeRefresh.setOnRefreshListener(() -> viewModel.fetchCourses());

        title.setText(getActivity().getResources().getString(R.string.free_courses));

        return view;
    }

    @Override
    public void onDownloadRequested(String courseName, String itemTitle, String link, Bitmap thumb) {

        // When permission is already granted, the share happens at once and includes the
        // thumbnail. Otherwise the arguments are stored, pendingTitle is cleared so that the
        // replay takes the item path, and permission is requested.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            downloadViewModel.share(courseName, itemTitle, link, thumb);

        } else {

            pendingCourseName = courseName;
            pendingItemTitle = itemTitle;
            pendingItemLink = link;
            pendingTitle = null;

            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    9
            );
        }
    }

    @Override
    public void downloadCourse(String courseTitle) {

        if (ContextCompat.checkSelfPermission(
                getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED) {

            // The message is the course_get text, the title in quotes, then course_get_from and
            // download_the appended with no separator between them; onRequestPermissionsResult
            // rebuilds the same format.
            StringBuilder message = new StringBuilder();
            message.append(getActivity().getResources().getString(R.string.course_get));
            message.append(" \"");
            message.append(courseTitle);
            message.append("\" ");
            message.append(getActivity().getResources().getString(R.string.course_get_from));
            message.append(getActivity().getResources().getString(R.string.download_the));

            AppUtils.shareText(getActivity(), message.toString());

        } else {

            // Clearing pendingCourseName makes the permission replay build this text message
            // rather than an item share.
            pendingTitle = courseTitle;
            pendingCourseName = null;

            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    9
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
