/*
 * Shows a course home page with a sideways row of featured courses and a three-column grid of exam
 * categories, both read from view models scoped to this fragment. When the view is created it
 * reads two live batch flags from the arguments, registers itself with the course view model,
 * starts a fetch and builds both lists. A course tap stores the selection in the view model and
 * opens a detail fragment through the host activity. Share and download requests first check the
 * storage write permission. When it is missing, they park their inputs in pending fields and
 * finish in the permission result handler under request code 9.
 */
package app.course.detail;

import android.Manifest;
import android.content.Context;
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
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CategoryAdapter;
import app.adapter.FeaturedCourseAdapter;
import app.callback.CourseViewModel;
import app.callback.DownloadViewModel;
import app.listener.CourseActionListener;
import app.listener.CourseListView;
import app.ui.BaseActivity;
import app.util.AppUtils;

import com.ajju.education.R;
import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.model.CourseCategoryItem;
import com.tornevo.core.model.CourseModel;

import java.util.ArrayList;
import java.util.List;

public class CourseHomeFragment extends BaseFragment implements CourseActionListener, CategoryAdapter.CategoryClickListener, CourseListView {

    /**
     * Set only by the one-argument constructor; a fragment the system recreates goes through the
     * empty constructor and leaves this null.
     */
    public CourseHomeHost hostListener;
    public FeaturedCourseAdapter featuredAdapter;
    public CategoryAdapter categoryAdapter;
    public CourseViewModel courseViewModel;
    /**
     * Points to this same fragment once the view exists; the featured adapter receives it for two
     * of its listener parameters.
     */
    public CourseHomeFragment homeFragment;
    public Context context;
    public LinearLayout noNetworkLayout;
    /**
     * Read from the arguments bundle under the keys liveBatch and liveBatch2; a missing key reads
     * as false.
     */
    public boolean isLiveBatch = false , isLiveBatch2 = false;
    public DownloadViewModel downloadViewModel = null;
    /**
     * Inputs kept across a permission request: pendingCourse for a text share, the other three for
     * an item share. The result handler picks its path from which of them are null.
     */
    public String pendingCourse,pendingCourseName,pendingItemTitle,pendingItemLink;
    public List<String> selectedCategories = new ArrayList<>();
    public List<CourseCategoryItem> allCategories = new ArrayList<>();
    /**
     * Replaced by the view model's category list in onViewCreated; allCategories holds the same
     * items minus the two excluded categories.
     */
    public List<CourseCategoryItem> courses = new ArrayList<>();

    public TextView featuredTitle;
    public RecyclerView featuredRecycler;
    public RecyclerView categoryRecycler;

    public CourseHomeFragment() {
    }

    public CourseHomeFragment(CourseHomeHost listener) {
        hostListener = listener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.course_home_fragment_layout, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        featuredRecycler = view.findViewById(R.id.featuredVideosRecycler);
        categoryRecycler = view.findViewById(R.id.examCategoryRecycler);
        featuredTitle = view.findViewById(R.id.featuredVideosText);

        featuredRecycler.setNestedScrollingEnabled(false);
        categoryRecycler.setNestedScrollingEnabled(false);
        noNetworkLayout = view.findViewById(R.id.no_network_layout);
        courseViewModel = new ViewModelProvider(this).get(CourseViewModel.class);
        AppUtils.initialize(context);
        // getArguments() must be non-null here, so this fragment has to be given an arguments
        // bundle before it is shown.
        isLiveBatch = getArguments().getBoolean("liveBatch");
        isLiveBatch2 = getArguments().getBoolean("liveBatch2");
        homeFragment = this;
        downloadViewModel = new ViewModelProvider(this).get(DownloadViewModel.class);
        selectedCategories = new ArrayList<>();
        // Registration comes before fetchCourses so that any callback the fetch raises already
        // finds this fragment.
        courseViewModel.registerListener(this);
        courseViewModel.fetchCourses();
        // Draws whatever course list the view model holds at this point.
        showFeaturedCourses(courseViewModel.getCourseList());
        allCategories.clear();
        courses = courseViewModel.getCategoryList();
        for (CourseCategoryItem item : courses) {
            // The match ignores case, so "my courses" or "FOR ALL" are dropped as well.
            if (!item.getExamCategory().equalsIgnoreCase("For All") && !item.getExamCategory().equalsIgnoreCase("My Courses")) {
                allCategories.add(item);
            }
        }
        // CATEGORY ADAPTER with click listener
        if (isLiveBatch){
            // Every string contains the empty string, so this filter keeps all items and the
            // adapter gets a new list with the same categories.
            categoryAdapter = new CategoryAdapter(context, filterCategories(allCategories, ""),this);

        } else if (isLiveBatch2){
            categoryAdapter = new CategoryAdapter(context, filterCategories(allCategories, ""),this);

        } else {
            categoryAdapter = new CategoryAdapter(context, allCategories , this);

        }
        // Three columns: seven categories fill rows of 3, 3 and 1.
        categoryRecycler.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        categoryRecycler.setAdapter(categoryAdapter);

    }

    @Override
    public void onCoursesChanged(List<CourseModel> courses) {
        // Not used in this fragment.
    }

    @Override
    public void showFeaturedCourses(List<CourseModel> courses) {
        List<CourseModel> featured = new ArrayList<>();
        for (CourseModel c : courses) {
            // Only an isFeatured value of exactly "1" counts; putting the literal first means a
            // null value is simply skipped.
            if ("1".equals(c.getIsFeatured())) {
                featured.add(c);
            }
        }

        // With no featured course the title and row are hidden, and the no-network panel is left
        // as it is.
        if (!featured.isEmpty()) {
            featuredTitle.setVisibility(View.VISIBLE);
            featuredRecycler.setVisibility(View.VISIBLE);
            noNetworkLayout.setVisibility(View.GONE);
            // The host activity must be an ExampurStyleCourseActivity or this cast throws; the
            // adapter is rebuilt on every call.
            featuredAdapter = new FeaturedCourseAdapter((ExampurStyleCourseActivity) getActivity(), homeFragment, homeFragment, featured, true, selectedCategories);
            // A grid of one row laid out horizontally scrolls sideways as a single strip.
            featuredRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1, GridLayoutManager.HORIZONTAL, false));
            featuredRecycler.setAdapter(featuredAdapter);
            featuredAdapter.notifyDataSetChanged();
        } else {
            featuredTitle.setVisibility(View.GONE);
            featuredRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoNetwork() {
        featuredRecycler.setVisibility(View.GONE);
        categoryRecycler.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRefresh() {
        // Under any other host activity a refresh request does nothing.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).refresh();
        }
    }

    @Override
    public void onCourseClicked(CourseModel course) {

        // Requires the host activity to be a BaseActivity; the course is stored in the view model
        // before the detail fragment is shown.
        courseViewModel.setSelectedCourse(course);
        ((BaseActivity) requireActivity()).showFragment(new CourseDetailFragment4());

    }

    @Override
    public void downloadCourse(String title) {

                if (ContextCompat.checkSelfPermission(getContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED) {

                    // Joins course_get, the title in quotes with a space on each side,
                    // course_get_from and download_the, with no space between the last two.
                    String message = getActivity().getResources().getString(R.string.course_get) + " \"" + title + "\" "
                            + getActivity().getResources().getString(R.string.course_get_from) +
                            getActivity().getResources().getString(R.string.download_the);


                    AppUtils.shareText(getActivity(), message);

                } else {
                    pendingCourse = title;
                    // Clearing pendingCourseName makes the result handler take the text share
                    // path.
                    pendingCourseName = null;
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
                }
    }

    @Override
    public void onDownloadRequested(String courseName, String title, String link, Bitmap thumb) {

        if (ContextCompat.checkSelfPermission(
                getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {

            downloadViewModel.share(courseName, title, link, thumb);

        } else {
            pendingCourseName = courseName;
            pendingItemTitle = title;
            pendingItemLink = link;
            // With pendingCourse null and all three item fields set, the result handler takes the
            // item share path. The thumbnail is not kept, so that path shares with a null bitmap.
            pendingCourse = null;

            requestPermissions(
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}
                    , 9);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 9) {
            // An empty result array, as when the request is cancelled, falls through to the denial
            // toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Text share is chosen when pendingCourse is set or any of the three item fields
                // is null; only a complete item request with no pending title reaches
                // downloadViewModel.share.
                if (pendingCourse != null || pendingCourseName == null || pendingItemTitle == null || pendingItemLink == null){
                    String message = getActivity().getResources().getString(R.string.course_get) + " \"" + pendingCourse + "\" " + getActivity().getResources().getString(R.string.course_get_from) + getActivity().getResources().getString(R.string.download_the);

                    AppUtils.shareText(getActivity(), message);
                } else {
                    downloadViewModel.share(pendingCourseName ,pendingItemTitle, pendingItemLink ,null);
                }
            } else {
                Toast.makeText(getContext(), getActivity().getResources().getString(R.string.storage_premisison_req), Toast.LENGTH_SHORT).show();
            }
        }
        // The superclass is called for every request code, including 9.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Case-insensitive substring match that keeps input order; for example, filter "ssc" keeps
     * "SSC CGL" and "Bank SSC" but not "Railway".
     */
    public final List<CourseCategoryItem>filterCategories(List<CourseCategoryItem> categories, String filterOption) {
        List<CourseCategoryItem> filteredCategories = new ArrayList<>();

        for (CourseCategoryItem category : categories) {
            if (category.getExamCategory().toUpperCase().contains(filterOption.toUpperCase())) {
                filteredCategories.add(category);
            }
        }
        return filteredCategories;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Held only from attach to detach; code running on a detached fragment sees null here.
        this.context = context;
    }
    @Override
    public void onDetach() {
        super.onDetach();
        context = null;
    }


}
