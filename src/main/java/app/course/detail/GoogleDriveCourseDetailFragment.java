/*
 * Shows one Google Drive course's details: title, description, price and teacher, a YouTube demo
 * or a thumbnail, and buttons to buy or to request a demo. onCreateView does all the setup. It
 * reads the selected course from the CourseViewModel, derives a YouTube id from the course's demo
 * link and passes that id to the player's init listener. Coupon results, progress and other
 * feedback come back through the CourseView and PaymentView callbacks, which switch visibility,
 * icons and text on the views found in onCreateView. The bottom sheet is closed on pause, stop and
 * destroy, and the payment view model is refreshed on every resume.
 */
package app.course.detail;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.tornevo.core.activity.GoogleDriveCourseActivity;
import com.tornevo.core.activity.TeacherDetailsActivity;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.GoogleDriveCourseModel;
import com.tornevo.core.utils.SeeMoreTextView;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;

import de.hdodenhof.circleimageview.CircleImageView;

import in.aabhasjindal.otptextview.OtpTextView;

import app.callback.CourseViewModel;
import app.callback.PaymentViewModel;
import app.listener.CourseView;
import app.listener.PaymentView;
import logging.Logger;
import app.ui.DialogUtils;
import app.util.AppUtils;
import app.util.VideoConfig;
import com.ajju.education.R;

public class GoogleDriveCourseDetailFragment extends BaseFragment implements CourseView, PaymentView {
    public TextView courseNameText;
    public TextView priceText;
    public SeeMoreTextView descriptionText;
    public GoogleDriveCourseActivity courseActivity;
    public TeacherDetailsActivity teacherActivity;
    public GoogleDriveCourseModel course;
    public LinearLayout buyCourseLayout;
    public CourseViewModel courseViewModel;
    public ProgressDialog progressDialog;
    public TextView infoText;
    public TextView teacherNameText;
    public CircleImageView teacherImage;
    public ImageView couponStatusIcon;
    public LinearLayout couponLayout;
    public TextView feature1Text;
    public TextView feature2Text;

    public TextView feature3Text;

    public TextView feature4Text;

    public TextView feature5Text;

    public EditText couponInput;
    public LinearLayout couponProgressLayout;
    public TextView couponMessageText;
    public LinearLayout couponResultLayout;
    public BottomSheetDialog bottomSheetDialog;
    public ImageButton playVideoButton;
    /**
     * Set to this fragment in onCreateView and passed to view-model calls from the click listeners
     * as their view.
     */
    public GoogleDriveCourseDetailFragment fragment;
    public static final int DEFAULT_FLAG = 0;
    public Dialog demoDialog;
    public EditText demoNumberInput;
    public Button submitDemoButton;
    public Button cancelDemoButton;
    public Dialog otpDialog;
    public TextView otpSubmitButton;
    public OtpTextView otpView;
    public TextView otpCancelButton;
    /**
     * Chooses which host activity the fragment casts to; onCreateView overwrites it from the
     * arguments when they exist.
     */
    public boolean isTeacherMode;
    public PaymentViewModel sessionViewModel;
    public YouTubePlayerSupportFragmentX youtubePlayerFragment;
    public YouTubePlayer.OnInitializedListener playerInitListener;
    public RelativeLayout youtubeContainer;
    public ImageView thumbnailImage;

    /**
     * Android recreates fragments through a public no-argument constructor; the teacher mode then
     * comes only from the arguments set by the other constructor.
     */
    public GoogleDriveCourseDetailFragment() {
    }

    public GoogleDriveCourseDetailFragment(boolean isTeacherMode) {
        this.isTeacherMode = isTeacherMode;
        // Kept in the arguments too, which a fragment the system recreates is handed.
        Bundle arguments = new Bundle();
        arguments.putBoolean("isTeacherMode", isTeacherMode);
        setArguments(arguments);
    }

    @Override
    public void onCouponApplied(DiscountModel discountModel) {
        // The progress dialog is closed first, so it goes away whether or not the coupon was
        // accepted.
        dismissProgress();
        // A null model means the coupon was rejected; both branches hide the result layout and
        // show the coupon layout, and differ only in icon, colour and message.
        if (null == discountModel) {
            couponResultLayout.setVisibility(View.GONE);
            couponLayout.setVisibility(View.VISIBLE);
            couponStatusIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_clear_red));
            couponMessageText.setTextColor(getActivity().getResources().getColor(R.color.red_900));
            couponMessageText.setText(getActivity().getResources().getString(R.string.invalid_coupon));
            return;
        }
        couponResultLayout.setVisibility(View.GONE);
        couponLayout.setVisibility(View.VISIBLE);
        couponStatusIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_check_green));
        couponMessageText.setTextColor(getActivity().getResources().getColor(R.color.success));
        // The text reads "<applied string> - <coupon message>", where the second part comes from
        // the server's discount model.
        couponMessageText.setText(String.format("%s - %s", getResources().getString(R.string.coupon_applied_successfully), discountModel.getCouponMessage()));
    }


    @Override
    public void showProgress() {
        // The dialog is made non-cancelable, so the user cannot dismiss it while a request is
        // running; only dismissProgress closes it.
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
    }

    /**
     * Checks for null and for showing, so any lifecycle hook can call it whether or not a sheet
     * was ever opened.
     */
    public void dismissBottomSheet() {
        if (bottomSheetDialog != null && bottomSheetDialog.isShowing()) {
            bottomSheetDialog.dismiss();
        }
    }

    @Override
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_google_drive_course_detail, container, false);
        TextView videoText;
        TextView pdfText;
        TextView testText;
        LinearLayout videoLayout, pdfLayout, testLayout;
        // The player is a child fragment declared in the layout; if the layout lacks it this is
        // null and the initialize call further down throws.
        youtubePlayerFragment = (YouTubePlayerSupportFragmentX)
            getChildFragmentManager().findFragmentById(R.id.youtube_player_view);

        fragment = this;
        progressDialog = new ProgressDialog(getActivity());
        // Reading the flag from the arguments lets a recreated fragment, built with the empty
        // constructor, recover its mode.
        if (getArguments() != null) isTeacherMode = getArguments().getBoolean("isTeacherMode");
        // The host must be the activity matching the mode, or the cast throws ClassCastException.
        if (!isTeacherMode)
            courseActivity = (GoogleDriveCourseActivity) getActivity();
        else
            teacherActivity = (TeacherDetailsActivity) getActivity();

        // Both view models are scoped to this fragment, so they live as long as it does, not as
        // long as the activity.
        courseViewModel = new ViewModelProvider(this).get(CourseViewModel.class);
        sessionViewModel = new ViewModelProvider(this).get(PaymentViewModel.class);

        youtubeContainer = rootView.findViewById(R.id.yt_view);
        thumbnailImage = rootView.findViewById(R.id.thumbnail);
        // The thumbnail starts hidden and is shown only when no video id can be derived.
        thumbnailImage.setVisibility(View.GONE);
        courseNameText = rootView.findViewById(R.id.name);
        videoText = rootView.findViewById(R.id.video);
        pdfText = rootView.findViewById(R.id.pdf);
        testText = rootView.findViewById(R.id.test);
        priceText = rootView.findViewById(R.id.price);
        teacherImage = rootView.findViewById(R.id.teacher_image);
        teacherNameText = rootView.findViewById(R.id.teacher_name);
        feature1Text = rootView.findViewById(R.id.feature_1);
        feature2Text = rootView.findViewById(R.id.feature_2);
        feature3Text = rootView.findViewById(R.id.feature_3);
        feature4Text = rootView.findViewById(R.id.feature_4);
        feature5Text = rootView.findViewById(R.id.feature_5);

        // All five feature lines start hidden.
        feature1Text.setVisibility(View.GONE);
        feature2Text.setVisibility(View.GONE);
        feature3Text.setVisibility(View.GONE);
        feature4Text.setVisibility(View.GONE);
        feature5Text.setVisibility(View.GONE);

        LinearLayout requestDemoLayout = rootView.findViewById(R.id.request_demo);
        // Each tap builds a new dialog and rebinds the dialog fields; submit hands this fragment
        // to requestDemo, which reads the result through the view callbacks.
        requestDemoLayout.setOnClickListener(v -> {
            demoDialog = new Dialog(getActivity());
            demoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            DialogUtils.setWindowBackground(Color.TRANSPARENT, demoDialog.getWindow());
            demoDialog.setContentView(R.layout.dialog_request_demo);
            demoNumberInput = demoDialog.findViewById(R.id.number);
            submitDemoButton = demoDialog.findViewById(R.id.submit_request);
            cancelDemoButton = demoDialog.findViewById(R.id.cancel_request);
            demoDialog.show();
            cancelDemoButton.setOnClickListener(view -> demoDialog.dismiss());
            submitDemoButton.setOnClickListener(view -> courseViewModel.requestDemo(fragment));
        });
        descriptionText = rootView.findViewById(R.id.description);
        buyCourseLayout = rootView.findViewById(R.id.buy_course);

        videoLayout = rootView.findViewById(R.id.video_layout);
        pdfLayout = rootView.findViewById(R.id.pdf_layout);
        testLayout = rootView.findViewById(R.id.test_layout);

        // The course is read directly below with no null check, so a course must already be
        // selected before this fragment is shown.
        course = courseViewModel.getSelectedGoogleDriveCourse();

        // The video id follows the last '=' of the link, or else its last '/'.
        String videoId = course.getDemoVideo().substring(course.getDemoVideo().lastIndexOf("=") + 1);

        if (videoId.length() == course.getDemoVideo().length() || videoId.isEmpty()) {
            videoId = course.getDemoVideo().substring(course.getDemoVideo().lastIndexOf("/") + 1);
        }
        // AppUtils.youtubeId gets the raw link and this candidate id; its result is checked for
        // null or empty right after.
        videoId = AppUtils.youtubeId(course.getDemoVideo(), videoId);

        // Without an id, the player container is hidden and the course thumbnail is loaded with
        // Glide in its place.
        if (videoId == null || videoId.isEmpty()) {
            youtubeContainer.setVisibility(View.GONE);
            thumbnailImage.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                .load(course.getThumbnail())
                .into(thumbnailImage);
        }

        // The listener keeps this fragment and the id; what happens once the player is ready is
        // handled there.
        playerInitListener = new YouTubeInitListener(this, videoId);

        // Initialization runs whether or not an id was found; the container is only hidden in that
        // case.
        youtubePlayerFragment.initialize(VideoConfig.YOUTUBE_API_KEY, playerInitListener);

        Logger.log("Hi  " + course.getDemoVideo());

        courseNameText.setText(course.getTitle());
        AppUtils.setDescription(course.getDescription(), descriptionText);
        // The price is shown as "<rs string> <price>".
        priceText.setText(String.format("%s %s", getActivity().getResources().getString(R.string.rs), course.getPrice()));
        // DiskCacheStrategy.ALL keeps both the original download and the resized image on disk, so
        // the teacher photo reloads from cache.
        Glide.with(getActivity()).load(course.getTeacherImage()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL).into(teacherImage);
        teacherNameText.setText(course.getTeacherName());
        getContext().getSharedPreferences("login-check", Context.MODE_PRIVATE).edit();
        playVideoButton = rootView.findViewById(R.id.playVideo);
        // The demo link is passed only when it is non-empty, and null otherwise; every other
        // argument is the same in both branches.
        buyCourseLayout.setOnClickListener(v -> {
            if (course.getDemoVideo() != null && !course.getDemoVideo().isEmpty()) {
                courseViewModel.openGoogleDriveCourseDetailorLogin(fragment, course.getDemoVideo(), course.getId(),
                    course.getPrice(), course.getTitle(), course.getValidity(),
                    course.getStartsAt(), course.getExpiredAt(), Constants.DRIVE, course.getSalePrice(),
                    course.getOldPrice(), -1);

            } else {
                courseViewModel.openGoogleDriveCourseDetailorLogin(fragment, null, course.getId(),
                    course.getPrice(), course.getTitle(), course.getValidity(),
                    course.getStartsAt(), course.getExpiredAt(), Constants.DRIVE, course.getSalePrice(),
                    course.getOldPrice(), -1);
            }

        });
        return rootView;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bottom sheet is closed on pause, stop and destroy, so it is not left on a window that
        // is going away.
        dismissBottomSheet();
        // The demo request dialog goes with the screen.
        if (demoDialog != null && demoDialog.isShowing()) demoDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissBottomSheet();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only the first time.
        sessionViewModel.refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissBottomSheet();
    }

}
