/*
 * Builds the home screen: a greeting from the session user name, a two-column grid of eight fixed
 * tiles, and an image slider fed from JSON cached in shared preferences. onAttach stores the
 * context that the later steps use, and onCreate gets the fragment-scoped view models and starts
 * the course and feed fetches. onCreateView builds the views, saves the tile list back to
 * preferences, and registers the fragment as the course view model's homeView. onDestroyView
 * clears that link again. The feed and counselling results either open their activity or show a
 * "No …" toast, and onResume refreshes the greeting each time the screen returns.
 */
package app.course.detail;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.AttachImageClickListener;
import app.adapter.HomeTileAdapter;
import app.adapter.SliderAdapter;
import app.callback.CategoryViewModel;
import app.callback.CourseViewModel;
import app.callback.FeedViewModel;
import app.callback.UserViewModel;
import app.callback.VideoViewModel;
import app.listener.CategoryView;
import app.listener.FeedView;
import app.listener.HomeDataView;
import app.listener.HomeNavigator;
import logging.Logger;
import app.ui.PrefUtils;
import app.util.AppUtils;
import app.util.DrawableUtils;
import app.util.GridSpacingItemDecoration;
import app.util.SessionManager;

import com.ajju.education.R;
import com.tornevo.core.activity.CounsellingActivity;
import com.tornevo.core.activity.FeedActivity;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.model.CounsellingDataModel;
import com.tornevo.core.model.CourseCategoryItem;
import com.tornevo.core.model.FeedDataModel;
import com.tornevo.core.model.GridModel;
import com.tornevo.core.model.SliderModel;
import com.tornevo.core.model.YoutubeApiResponseItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;
import com.smarteist.autoimageslider.SliderAnimations;
import com.smarteist.autoimageslider.SliderView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment implements HomeDataView, FeedView, HomeNavigator, CategoryView {

    /**
     * Each instance keeps its own, so no old view is held. Each new view overwrites it with a
     * listener bound to the latest fragment.
     */
    public Callback homeListener;
    public Context appContext;
    public SharedPreferences prefs;
    public RelativeLayout languageHolder;
    public ArrayList<GridModel> homeTiles, allTiles;
    public View rootView;
    public CourseViewModel homeViewModel;
    public FeedViewModel feedViewModel;
    public VideoViewModel videoViewModel;
    public HomeFragment self;
    public Resources resources;
    public List<SliderModel> sliderItems;
    public List<YoutubeApiResponseItem> youtubeItems;
    public TextView usernameText;
    public Type sliderListType;
    public SliderView sliderView;
    public FrameLayout videoContainer;
    public RecyclerView tileRecycler;
    public SessionManager session;
    public View cardSliderLayout;

    /**
     * Category results are not used here; the method has an empty body only to satisfy
     * CategoryView.
     */
    @Override
    public void onCategoriesLoaded(List<CourseCategoryItem> data) {

    }

    /**
     * Callers pass fixed words, so "Counselling" becomes the toast text "No counselling".
     */
    public final void showNoDataToast(String dataType) {
        Toast.makeText(getActivity(), "No " + dataType.toLowerCase(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFeedSelected(FeedDataModel feed) {

    }

    @Override
    public void setupSlider() {
        // If "SLIDER_LIST" was never stored, getString returns null and Gson returns null for null
        // input, which the check below catches.
        sliderItems = new Gson().fromJson(prefs.getString("SLIDER_LIST", null), sliderListType);

            // These visibility changes happen before the null check, so the slider view stays
            // shown (with no adapter) even when there is no cached data.
            sliderView.setVisibility(View.VISIBLE);
            cardSliderLayout.setVisibility(View.GONE);

            if(sliderItems==null)
            {
                return;
            }
            SliderAdapter sliderAdapter = new SliderAdapter(getActivity(), sliderItems, false);
            sliderView.setSliderAdapter(sliderAdapter);
            sliderView.setIndicatorAnimation(IndicatorAnimationType.WORM);
            sliderView.setSliderTransformAnimation(SliderAnimations.SIMPLETRANSFORMATION);
            sliderView.setAutoCycleDirection(SliderView.AUTO_CYCLE_DIRECTION_BACK_AND_FORTH);
            sliderView.setIndicatorSelectedColor(Color.WHITE);
            sliderView.setIndicatorUnselectedColor(Color.GRAY);
            // Each slide stays ten seconds, and cycling runs forward then backward instead of
            // wrapping around.
            sliderView.setScrollTimeInSec(10);
            sliderView.startAutoCycle();


    }

    @Override
    public void onCounsellingLoaded(List<CounsellingDataModel> counsellingItems) {
        // The loaded list only decides whether to open CounsellingActivity; the intent carries no
        // data from it.
        if (AppUtils.isNullOrEmpty(counsellingItems))
            showNoDataToast("Counselling");
        else
            startActivity(new Intent(getContext(), CounsellingActivity.class));
    }

    @Override
    public void onFeedLoaded(List<FeedDataModel> res) {
        // Uses the context stored in onAttach, which onDetach sets back to null.
        if (AppUtils.isNullOrEmpty(res))
            showNoDataToast("Feed");
        else
            startActivity(new Intent(appContext, FeedActivity.class));
    }

    /**
     * The cast assumes the host activity is a MainActivity; any other host throws
     * ClassCastException here.
     */
    @Override
    public void openMenu() {
        ((MainActivity) getActivity()).openMenu();
    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onStarted() {

    }

    /**
     * Empty marker type: homeListener is declared with it and holds a HomeClickListener, so
     * HomeClickListener must implement it.
     */
    public interface Callback {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.appContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireActivity is valid here because onCreate runs after onAttach.
        this.prefs = AppUtils.getPreferences(requireActivity());
        youtubeItems = new ArrayList<>();
        this.self = this;
        // ViewModelProvider(this) scopes each view model to this fragment, so they survive
        // configuration changes along with it.
        this.homeViewModel = new ViewModelProvider(this).get(CourseViewModel.class);
        this.feedViewModel = new ViewModelProvider(this).get(FeedViewModel.class);
        this.videoViewModel = new ViewModelProvider(this).get(VideoViewModel.class);
        CategoryViewModel categoryViewModel = new ViewModelProvider(this).get(CategoryViewModel.class);
        UserViewModel userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // The fetch starts before homeView is assigned in onCreateView, and homeView is cleared in
        // onDestroyView. Results therefore reach this fragment through that field only while its
        // view exists.
        this.homeViewModel.fetchData();
        this.feedViewModel.fetchFeed(this.self, false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing the container with attachToRoot false gives the root its layout params without
        // adding it; the fragment manager attaches it.
        this.rootView = inflater.inflate( R.layout.fragment_home, container, false);
        this.resources = this.appContext.getResources();
        // TypeToken keeps the generic List<SliderModel> type for Gson, which setupSlider needs to
        // deserialize the cached slider list.
        this.sliderListType = new TypeToken<List<SliderModel>>() {}.getType();
        session=new SessionManager(appContext);
        this.usernameText = (TextView) this.rootView.findViewById( R.id.usernamemain);
        this.sliderView = (SliderView) this.rootView.findViewById( R.id.slider);
        this.cardSliderLayout = this.rootView.findViewById( R.id.card_slider_layout);

        this.videoContainer = (FrameLayout) this.rootView.findViewById( R.id.featured_video_container);
        this.languageHolder = (RelativeLayout) this.rootView.findViewById( R.id.language_holder);

        // The length check repeats isEmpty. Any non-null, non-empty name takes the personalised
        // branch.
        if (session.getUserName() != null && !session.getUserName().isEmpty() && session.getUserName().length() > 0) {
            String userName = session.getUserName();
            // The name is recased so that "aBC" shows as "Abc". It then goes through
            // Html.fromHtml, so HTML entities render as characters, and %s formats the Spanned
            // result as plain text.
            this.usernameText.setText(String.format("%s, %s!", resources.getString(R.string.hello_),
                    Html.fromHtml(userName.substring(0, 1).toUpperCase() + "" + userName.substring(1).toLowerCase())));
        } else {
            this.usernameText.setText(resources.getString(R.string.hello_blank));
        }
        // The language holder is hidden, but it still gets a click listener at the end of this
        // method.
        this.languageHolder.setVisibility(View.GONE);
        this.homeTiles = new ArrayList<>();
        this.allTiles = new ArrayList<>();
        // allTiles holds 44 entries. Titles and the last argument are not unique ("Paid Courses",
        // "Teachers", "Books" and "Previous Year" each appear twice), so neither identifies an
        // entry alone.
        this.allTiles.add(new GridModel("Paid Courses", R.drawable.ic_paid_courses, R.drawable.paid_courses, 0, 1));
        this.allTiles.add(new GridModel("Paid Courses", R.drawable.ic_paid_courses, R.drawable.paid_courses, 0, 16));
        this.allTiles.add(new GridModel("Featured Classes", R.drawable.ic_featured_classes, R.drawable.youtube_class, 0, 3));
        this.allTiles.add(new GridModel("Free Classes", R.drawable.ic_free_class, R.drawable.youtube_class, 0, 2));
        this.allTiles.add(new GridModel("Test Series", R.drawable.ic_test_series, R.drawable.test_series, 0, 4));
        this.allTiles.add(new GridModel("Daily Quiz", R.drawable.ic_daily_quiz, R.drawable.daily_quiz, 0, 7));
        this.allTiles.add(new GridModel("Study Material", R.drawable.ic_study_material, R.drawable.study_material, 0, 5));
        this.allTiles.add(new GridModel("Current Affairs", R.drawable.ic_current_affairs, R.drawable.current_affair, 0, 6));
        this.allTiles.add(new GridModel("Job Alerts", R.drawable.ic_job_alerts, R.drawable.job_alert, 0, 13));
        this.allTiles.add(new GridModel("Previous Year", R.drawable.ic_previous_year, R.drawable.previous_year, 0, 11));
        this.allTiles.add(new GridModel("Notes", R.drawable.ic_notes, R.drawable.notes_gradient, 0, 15));
        this.allTiles.add(new GridModel("Books", R.drawable.ic_books, R.drawable.test_series, 0, 12));
        this.allTiles.add(new GridModel("Discussion", R.drawable.ic_discussion, R.drawable.youtube_class, 0, 14));
        this.allTiles.add(new GridModel("Blog", R.drawable.ic_blog, R.drawable.current_affair, 0, 10));
        this.allTiles.add(new GridModel("E-Books", R.drawable.ic_e_books, R.drawable.ebooks_bg, 0, 17));
        this.allTiles.add(new GridModel("QR Code", R.drawable.ic_qr_code, R.drawable.current_affair, 0, 18));
        this.allTiles.add(new GridModel("Books", R.drawable.ic_qr_code, R.drawable.current_affair, 0, 19));
        this.allTiles.add(new GridModel("Previous Year", R.drawable.ic_previous_year, R.drawable.previous_year, 0, 20));
        this.allTiles.add(new GridModel("My TimeTable", R.drawable.ic_timetable, R.drawable.timetable, 0, 9));
        this.allTiles.add(new GridModel("Mock Test PDF", R.drawable.ic_mock_test_pdf, R.drawable.previous_year, 0, 22));
        this.allTiles.add(new GridModel("Syllabus", R.drawable.ic_syllabus, R.drawable.syllabus_bg, 0, 21));
        this.allTiles.add(new GridModel("Telegram Group", R.drawable.ic_telegram_group, R.drawable.previous_year, 0, 23));
        this.allTiles.add(new GridModel("Pen Drive Courses",R.drawable.ic_pen_drive_courses, R.drawable.pen_drive, 0,24));
        this.allTiles.add(new GridModel("Google Drive Courses",R.drawable.ic_google_drive_courses, R.drawable.google_drive, 0,25));
        this.allTiles.add(new GridModel("Teachers", R.drawable.ic_teachers, R.drawable.teachers, 0,26));
        this.allTiles.add(new GridModel("Teachers", R.drawable.ic_teachers, R.drawable.teachers, 0,27));

        this.allTiles.add(new GridModel("Timetable", R.drawable.ic_pdf_timetable, R.drawable.pdf_timetable_bg, 0, 28));
        this.allTiles.add(new GridModel("Zoom Classes", R.drawable.ic_zoom_classes, R.drawable.ic_zoom_classes, 0, 30));

        this.allTiles.add(new GridModel("Free Weekly Tests", R.drawable.ic_quiz_series, R.drawable.daily_quiz, 0, 8));
        this.allTiles.add(new GridModel("Audio", R.drawable.ic_audio_home, R.drawable.audio_bg, 0, 33));
        this.allTiles.add(new GridModel("Telegram", R.drawable.ic_previous_year, R.drawable.ic_previous_year, 0, 34));
        this.allTiles.add(new GridModel("PDF Notes", R.drawable.ic_pdf_dynamic, R.drawable.notes_gradient, 0, 35));
        this.allTiles.add(new GridModel("", R.drawable.ic_paid_courses, R.drawable.paid_courses, 0, 36));
        this.allTiles.add(new GridModel("Books", R.drawable.ic_qr_code, R.drawable.current_affair, 0, 16));
        this.allTiles.add(new GridModel("External Books", R.drawable.ic_e_books, R.drawable.study_material, 0, 39));
        this.allTiles.add(new GridModel("Quick Links", R.drawable.ic_e_books, R.drawable.study_material, 0, 40));
        this.allTiles.add(new GridModel("", R.drawable.ic_paid_courses, R.drawable.paid_courses, 0, 41));
        this.allTiles.add(new GridModel("Bytes", R.drawable.ic_current_affairs, R.drawable.bytes_bg, 0, 42));
        this.allTiles.add(new GridModel("Feed", R.drawable.ic_feed, R.drawable.previous_year, 0, 43));
        this.allTiles.add(new GridModel("Offline Centres", R.drawable.ic_offline_center, R.drawable.zoom_classes, 0, 44));
        this.allTiles.add(new GridModel("Counselling", R.drawable.ic_counselling, R.drawable.counselling_bg, 0, 45));
        this.allTiles.add(new GridModel("REDIRECT", R.drawable.ic_redirect, R.drawable.redirect_bg, 0, 46));
        this.allTiles.add(new GridModel("Instant Doubts", R.drawable.ic_instant_doubts, R.drawable.instant_doubts_bg, 0, 47));
        this.allTiles.add(new GridModel("Special Class", R.drawable.ic_special_classes, R.drawable.special_classes_bg, 0, 48));


        // homeTiles starts as a 44-entry copy. Each set call below needs at least eight entries,
        // or set throws IndexOutOfBoundsException.
        this.homeTiles.addAll(this.allTiles);
        this.videoContainer.setVisibility(View.GONE);
        // Slots are overwritten out of order (0, 1, 2, 4, 7, 3, 5, 6). The final grid reads Paid
        // Courses, Free Classes, Test Series, Current Affairs, Daily Quiz, Job Alerts, Previous
        // Year, Study Material. All eight kept slots are replaced, so these calls alone decide
        // what the grid shows.
        this.homeTiles.set(0, new GridModel("Paid Courses", R.drawable.ic_paid_courses, R.drawable.paid_courses, 0, 1));
        this.homeTiles.set(1, new GridModel("Free Classes", R.drawable.ic_free_class, R.drawable.youtube_class, 0, 2));
        this.homeTiles.set(2, new GridModel("Test Series", R.drawable.ic_test_series, R.drawable.test_series, 0, 4));
        this.homeTiles.set(4, new GridModel("Daily Quiz", R.drawable.ic_daily_quiz, R.drawable.daily_quiz, 0, 7));
        this.homeTiles.set(7, new GridModel("Study Material", R.drawable.ic_study_material, R.drawable.study_material, 0, 5));
        this.homeTiles.set(3, new GridModel("Current Affairs", R.drawable.ic_current_affairs, R.drawable.current_affair, 0, 6));
        this.homeTiles.set(5, new GridModel("Job Alerts", R.drawable.ic_job_alerts, R.drawable.job_alert, 0, 13));
        this.homeTiles.set(6, new GridModel("Previous Year", R.drawable.ic_previous_year, R.drawable.previous_year, 0, 11));
        // The home grid shows only the first eight tiles.
        while (this.homeTiles.size() > 8) {
            // Removing index 8 repeatedly drops the 36 entries after the eighth: 44 down to 8.
            this.homeTiles.remove(8);
        }
        this.tileRecycler = (RecyclerView) this.rootView.findViewById(R.id.recyclegrid);
        // The item decoration also gets 2 as its column count, and it must match the layout
        // manager's span count for the spacing to line up.
        this.tileRecycler.setLayoutManager(new GridLayoutManager(getContext(), 2));
        this.tileRecycler.addItemDecoration(new GridSpacingItemDecoration(2, DrawableUtils.dpToPx(this.appContext, 0), true));
        // Fixed size lets RecyclerView skip re-measuring itself when adapter contents change.
        this.tileRecycler.setHasFixedSize(true);
        // The trimmed eight-tile list is written under "HOME_TILES" each time the view is created,
        // so any reader of that key sees the grid's tiles.
        this.prefs.edit().putString("HOME_TILES", new Gson().toJson(this.homeTiles)).apply();
        HomeTileAdapter adapter = new HomeTileAdapter(getContext(), this.homeTiles);
        this.tileRecycler.setAdapter(adapter);
        // Tile clicks go through a HomeClickListener built with 1, while homeListener below gets
        // one built with 0.
        adapter.clickListener = new HomeClickListener(this, 1);
        // setupSlider reads prefs, sliderListType, sliderView and cardSliderLayout. All must be
        // assigned above before this call.
        setupSlider();
        this.homeViewModel.homeView = this;
        this.homeListener = new HomeClickListener(this, 0);

        this.languageHolder.setOnClickListener(new AttachImageClickListener(this));
        return this.rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When "YOUTUBE_API_LIST" is missing, Gson returns null and the list falls back to empty.
        // Later readers of youtubeItems can then iterate without a null check.
        Type listType = new TypeToken<List<YoutubeApiResponseItem>>() {}.getType();
        youtubeItems = new ArrayList<>();
        youtubeItems = new Gson().fromJson(prefs.getString("YOUTUBE_API_LIST", null), listType);
        if (youtubeItems == null) {
            youtubeItems = new ArrayList<>();
        }

        Logger.log("API List");
    }


    @Override
    public void onDestroyView() {
        // Cleared before super so the view model stops reaching this fragment once its views are
        // gone, matching the assignment in onCreateView.
        this.homeViewModel.homeView = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        // After this point appContext is null, so onFeedLoaded would build its Intent with a null
        // context if called late.
        this.appContext = null;
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The "SELECTED_STACK" preference is reset to an empty string every time the home screen
        // resumes.
        PrefUtils.putString(prefs, "SELECTED_STACK", "");
        if (session.getUserName() == null || session.getUserName().isEmpty() || session.getUserName().length() <= 0) {
            this.usernameText.setText(resources.getString(R.string.hello_blank));
        } else {
            // onResume runs after onCreateView, so this "%s %s!" greeting, without a comma and
            // using AppUtils.capitalize, replaces the one set during view creation.
            this.usernameText.setText(String.format("%s %s!", resources.getString(R.string.hello_), AppUtils.capitalize(session.getUserName())));
        }
    }

}
