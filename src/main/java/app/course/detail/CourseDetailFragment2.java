/*
 * Shows one paid course and drives what the user can do with it: watch its demo video, enter an
 * OTP, apply a coupon or start a purchase. onCreateView binds the views, hides the thumbnail and
 * feature rows, and asks the fragment-scoped CourseViewModel to load the course. The view model
 * answers through the CourseDetailView and PaymentView methods here. showCourseDetails fills the
 * screen and stores the model in `course`, which the OTP submit, teacher checkout and purchase
 * paths read, so they need it to have run first. The isTeacher flag from the constructor decides
 * which host activity type the fragment casts to. The progress dialog brackets requests, and the
 * bottom sheet is closed on pause, stop and destroy.
 */
package app.course.detail;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajju.education.R;
import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.activity.UpTeacherDetailsActivity;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.TeacherPaidCourseModel;
import com.tornevo.core.utils.SeeMoreTextView;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;

import in.aabhasjindal.otptextview.OtpTextView;

import logging.Logger;
import app.ui.DialogUtils;
import app.ui.PlayerClickListener;
import app.ui.BaseActivity;
import app.util.AppUtils;
import app.util.SessionManager;
import app.util.VideoConfig;
import listener.PaymentListener;
import view.CourseDetailView;
import view.PaymentView;
import app.callback.CourseViewModel;
import app.callback.PaymentViewModel;

public class CourseDetailFragment2 extends BaseFragment implements CourseDetailView, PaymentView {

    public com.google.android.youtube.player.YouTubePlayer.OnInitializedListener playerInitListener;
    public YouTubePlayerSupportFragmentX youTubePlayerFragment;
    public RelativeLayout webViewLayout;
    public TeacherPaidCourseModel course;
    public Dialog otpDialog;
    public Button submitRequestButton, cancelRequestButton;
    public LinearLayout requestDemoLayout;
    public EditText phoneEditText;
    public Dialog demoDialog;
    /**
     * Chosen at construction; onCreateView casts the host to MainActivity when false and to
     * UpTeacherDetailsActivity when true, and either cast throws ClassCastException if the host is
     * of another type.
     */
    public boolean isTeacher = false;
    /**
     * A self-reference set in onCreateView, passed to the view model as the CourseDetailView and
     * read inside anonymous listeners where `this` would mean the listener.
     */
    public CourseDetailFragment2 detailFragment;
    public UpTeacherDetailsActivity teacherActivity;
    public CourseViewModel courseViewModel;

    public LinearLayout videoLayout, pdfLayout, testLayout;
    public TextView otpSubmitView, otpCancelView;
    public OtpTextView otpView;
    public TextView courseNameView, videosCountView, pdfCountView, testCountView, priceView, feature1View, feature2View, feature3View, feature4View, feature5View;
    public SeeMoreTextView descriptionView;

    /**
     * The request-demo listener gets this 0 and the buy listener gets 1; the two
     * DetailClickListener instances differ only in this number.
     */
    private final static int DEFAULT_POSITION = 0;

    public LinearLayout buyCourseLayout, couponInputLayout, couponApplyLayout, couponResultLayout;
    public EditText couponEditText;
    public TextView couponMessageView, discountLabelView;
    public ImageView couponStatusIcon, thumbnailView;
    public FrameLayout thumbnailFrame;
    public MainActivity mainActivity;
    public ProgressDialog progressDialog;
    public com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog;

    public PaymentViewModel paymentViewModel;
    public ImageButton playVideoButton;

    public CourseDetailFragment2() {}

    public CourseDetailFragment2(boolean isTeacher) {
        this.isTeacher = isTeacher;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_course_detail, viewGroup, false);
        // Looked up through the child fragment manager because the player fragment is nested
        // inside this fragment; showCourseDetails later initializes it.
        this.youTubePlayerFragment = (YouTubePlayerSupportFragmentX) getChildFragmentManager().findFragmentById(R.id.youtube_player_view);
        this.detailFragment = this;
        this.progressDialog = new ProgressDialog(getActivity());
        if (!this.isTeacher) {
            this.mainActivity = (MainActivity) getActivity();
        } else {
            this.teacherActivity = (UpTeacherDetailsActivity) getActivity();
        }
        // The course view model is scoped to this fragment, so it is kept across configuration
        // changes of this fragment only.
        // The payment's is the host's, whose checkout reads the coupon applied here.
        this.courseViewModel = new androidx.lifecycle.ViewModelProvider(this).get(CourseViewModel.class);
        this.paymentViewModel = new androidx.lifecycle.ViewModelProvider(requireActivity()).get(PaymentViewModel.class);
        this.webViewLayout = (RelativeLayout) view.findViewById(R.id.web_viewlayout);
        this.thumbnailFrame = (FrameLayout) view.findViewById(R.id.image_outline);
        // The thumbnail stays hidden until showCourseDetails finds no usable video id and shows it
        // in place of the player.
        this.thumbnailFrame.setVisibility(View.GONE);
        this.thumbnailView = (ImageView) view.findViewById(R.id.thumbnail);
        this.thumbnailView.setVisibility(View.GONE);
        this.courseNameView = (TextView) view.findViewById(R.id.name);
        this.videosCountView = (TextView) view.findViewById(R.id.video);
        this.pdfCountView = (TextView) view.findViewById(R.id.pdf);
        this.testCountView = (TextView) view.findViewById(R.id.test);
        this.priceView = (TextView) view.findViewById(R.id.price);
        this.feature1View = (TextView) view.findViewById(R.id.feature_1);
        this.feature2View = (TextView) view.findViewById(R.id.feature_2);
        this.feature3View = (TextView) view.findViewById(R.id.feature_3);
        this.feature4View = (TextView) view.findViewById(R.id.feature_4);
        this.feature5View = (TextView) view.findViewById(R.id.feature_5);
        // All five feature rows start hidden; showCourseDetails reveals only those whose text is
        // non-null and non-empty.
        this.feature1View.setVisibility(View.GONE);
        this.feature2View.setVisibility(View.GONE);
        this.feature3View.setVisibility(View.GONE);
        this.feature4View.setVisibility(View.GONE);
        this.feature5View.setVisibility(View.GONE);
        this.requestDemoLayout = (LinearLayout) view.findViewById(R.id.request_demo);
        this.requestDemoLayout.setOnClickListener(new DetailClickListener(this, DEFAULT_POSITION));
        this.descriptionView = (SeeMoreTextView) view.findViewById(R.id.description);
        this.buyCourseLayout = (LinearLayout) view.findViewById(R.id.buy_course);
        this.videoLayout = (LinearLayout) view.findViewById(R.id.video_layout);
        this.pdfLayout = (LinearLayout) view.findViewById(R.id.pdf_layout);
        this.testLayout = (LinearLayout) view.findViewById(R.id.test_layout);
        // Starts loading the course; the result comes back through showCourseDetails on this
        // fragment.
        this.courseViewModel.loadCourseDetails(this.detailFragment);
        new SessionManager(getContext());

        this.playVideoButton = (ImageButton) view.findViewById(R.id.playVideo);

        // Unlike the request-demo listener, the buy listener is attached last, after the play
        // button is bound.
        this.buyCourseLayout.setOnClickListener(new DetailClickListener(this, 1));
        return view;
    }

    @Override
    public void showOtpDialog() {
        // Each call builds a new dialog and rebinds the OTP fields, so the fields always refer to
        // the latest dialog.
        this.otpDialog = new Dialog(getActivity());
        // The feature must be requested before setContentView, or Android throws
        // AndroidRuntimeException.
        this.otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogUtils.setWindowBackground(Color.TRANSPARENT, this.otpDialog.getWindow());
        this.otpDialog.setContentView(R.layout.dialog_otp_check);
        // With cancelling off, the back key and outside touches leave the dialog open, and only
        // the cancel view or dismissOtpAndFinish closes it.
        this.otpDialog.setCancelable(false);
        this.otpSubmitView = (TextView) this.otpDialog.findViewById(R.id.otp_submit);
        this.otpView = (OtpTextView) this.otpDialog.findViewById(R.id.otp_view);
        this.otpCancelView = (TextView) this.otpDialog.findViewById(R.id.cancel);
        TextView textView = (TextView) this.otpDialog.findViewById(R.id.txt_otp_number);
        textView.setText(getResources().getString(R.string.otp_message));
        this.otpDialog.show();

        this.otpSubmitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The OTP is read when the user taps submit, not when the dialog opens; course
                // must already be set by showCourseDetails, or getId() fails on null.
                courseViewModel.verifyOtp(detailFragment, course.getId(), otpView.getOTP());
            }
        });
        this.otpCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                otpDialog.dismiss();
            }
        });
    }

    @Override
    public void showCouponResult(DiscountModel discountModel) {
        // Runs first so that the waiting dialog closes whichever way the check went; hideProgress
        // does nothing if it is not showing.
        hideProgress();
        if (discountModel == null) {
            this.couponInputLayout.setVisibility(View.GONE);
            this.couponResultLayout.setVisibility(View.VISIBLE);
            this.couponStatusIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_clear_red));
            this.couponMessageView.setTextColor(getActivity().getResources().getColor(R.color.red_900));
            this.couponMessageView.setText(getActivity().getResources().getString(R.string.invalid_coupon));
        } else {
            this.couponInputLayout.setVisibility(View.GONE);
            this.couponResultLayout.setVisibility(View.VISIBLE);
            this.couponStatusIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_check_green));
            this.couponMessageView.setTextColor(getActivity().getResources().getColor(R.color.success));
            this.couponMessageView.setText(String.format("%s - %s", getResources().getString(R.string.coupon_applied_successfully), discountModel.getCouponMessage()));
        }
    }

    @Override
    public void dismissOtpAndFinish() {
        this.otpDialog.dismiss();
        getActivity().finish();
    }

    @Override
    public void startTeacherCheckout() {
        ((BaseActivity) getActivity()).startCourseCheckout(getActivity(), Integer.parseInt(this.course.getId()), 1, this.course.getCourseName(), this.paymentViewModel.formatPrice(this.course.getPrice()), 0, 0);
    }

    @Override
    public void startPurchase() {
        // The host activity must implement PaymentListener, because it is cast to one here and
        // passed as the payment result listener.
        this.paymentViewModel.makePayment(getActivity(), (PaymentListener) getActivity(), this.paymentViewModel.formatPrice(this.course.getPrice()), Integer.parseInt(this.course.getId()), 1, 0, 0, 0);
    }

    @Override
    public void showCourseDetails(TeacherPaidCourseModel courseDetails) {
        // Stored first because the OTP, checkout and purchase paths read the course from this
        // field.
        this.course = courseDetails;
        // The video id follows "=" in a watch link, or the last "/" in a short link
        String videoId = courseDetails.getCourseDemoVideo() != null ? courseDetails.getCourseDemoVideo().substring(courseDetails.getCourseDemoVideo().lastIndexOf("=") + 1) : "";
        // An unchanged length means no "=" was found, and an empty result means the link ended in
        // "="; either way the id is retaken after the last "/", so "/abc" still gives "abc".
        if (courseDetails.getCourseDemoVideo() != null && (videoId.length() == courseDetails.getCourseDemoVideo().length() || videoId.isEmpty())) {
            videoId = courseDetails.getCourseDemoVideo().substring(courseDetails.getCourseDemoVideo().lastIndexOf("/") + 1);
        }
        // AppUtils.youtubeId receives both the raw link and the id found so far, and its result
        // replaces the id.
        videoId = AppUtils.youtubeId(courseDetails.getCourseDemoVideo(), videoId);
        // With no id, the player container is hidden and the course thumbnail is loaded with Glide
        // instead; the player below is still initialized in this case.
        if (videoId == null || videoId.isEmpty()) {
            this.webViewLayout.setVisibility(View.GONE);
            this.thumbnailFrame.setVisibility(View.VISIBLE);
            this.thumbnailView.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(getContext()).load(courseDetails.getCourseThumbnail()).into(this.thumbnailView);
        }
        // videoId is reassigned above, so an effectively final copy is needed for the anonymous
        // listener to capture it.
        String finalVideoId = videoId;
        playerInitListener = new com.google.android.youtube.player.YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(com.google.android.youtube.player.YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubePlayer player, boolean wasRestored) {
                // cueVideo prepares the video without starting it, and the play call that follows
                // starts playback.
                player.cueVideo(finalVideoId);
                player.play();

                // The play button is wired only once the player is ready, because the listener
                // needs the player instance.
                playVideoButton.setOnClickListener(new PlayerClickListener(player, 4));

                // The play button is shown on onStopped and onPaused and hidden on onPlaying. The
                // other two events leave it unchanged.
                player.setPlaybackEventListener(new com.google.android.youtube.player.YouTubePlayer.PlaybackEventListener() {
                    @Override
                    public void onStopped() {
                        playVideoButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onPlaying() {
                        playVideoButton.setVisibility(View.GONE);
                    }

                    @Override
                    public void onPaused() {
                        playVideoButton.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onBuffering(boolean isBuffering) {
                    }

                    @Override
                    public void onSeekTo(int newPositionMillis) {
                    }
                });
            }

            @Override
            public void onInitializationFailure(com.google.android.youtube.player.YouTubePlayer.Provider provider, com.google.android.youtube.player.YouTubeInitializationResult result) {

            }
        };
        // Initialization runs asynchronously, and the listener above takes over once the player is
        // ready.
        this.youTubePlayerFragment.initialize(VideoConfig.YOUTUBE_API_KEY, this.playerInitListener);
        Logger.log("Hi  " + courseDetails.getCourseDemoVideo());
        this.courseNameView.setText(courseDetails.getCourseName());
        AppUtils.setDescription(courseDetails.getCourseDescription(), this.descriptionView);
        // Counts are formatted with %s, so the getter's value is printed as it stands, for example
        // "3 Videos".
        this.videosCountView.setText(String.format("%s Videos", courseDetails.getVideoCount()));
        this.pdfCountView.setText(String.format("%s Course PDF", courseDetails.getPdfCount()));
        this.testCountView.setText(String.format("%s Tests", courseDetails.getTestCount()));
        // The price is prefixed with the currency string resource and a space.
        this.priceView.setText(String.format("%s %s", getResources().getString(R.string.rs), courseDetails.getPrice()));
        if (!(courseDetails.getCourseFeature1() == null || courseDetails.getCourseFeature1().isEmpty())) {
            this.feature1View.setVisibility(View.VISIBLE);
            this.feature1View.setText(courseDetails.getCourseFeature1());
        }
        if (!(courseDetails.getCourseFeature2() == null || courseDetails.getCourseFeature2().isEmpty())) {
            this.feature2View.setVisibility(View.VISIBLE);
            this.feature2View.setText(courseDetails.getCourseFeature2());
        }
        if (!(courseDetails.getCourseFeature3() == null || courseDetails.getCourseFeature3().isEmpty())) {
            this.feature3View.setVisibility(View.VISIBLE);
            this.feature3View.setText(courseDetails.getCourseFeature3());
        }
        if (!(courseDetails.getCourseFeature4() == null || courseDetails.getCourseFeature4().isEmpty())) {
            this.feature4View.setVisibility(View.VISIBLE);
            this.feature4View.setText(courseDetails.getCourseFeature4());
        }
        if (!(courseDetails.getCourseFeature5() == null || courseDetails.getCourseFeature5().isEmpty())) {
            this.feature5View.setVisibility(View.VISIBLE);
            this.feature5View.setText(courseDetails.getCourseFeature5());
        }
        // The count strings are parsed as ints, so a null or non-numeric count throws
        // NumberFormatException. Any value above zero shows its section: "2" shows the PDF row and
        // "0" hides it.
        if (Integer.parseInt(courseDetails.getPdfCount()) > 0) {
            this.pdfLayout.setVisibility(View.VISIBLE);
        } else {
            this.pdfLayout.setVisibility(View.GONE);
        }
        if (Integer.parseInt(courseDetails.getVideoCount()) > 0) {
            this.videoLayout.setVisibility(View.VISIBLE);
        } else {
            this.videoLayout.setVisibility(View.GONE);
        }
        if (Integer.parseInt(courseDetails.getTestCount()) > 0) {
            this.testLayout.setVisibility(View.VISIBLE);
        } else {
            this.testLayout.setVisibility(View.GONE);
        }
        // Hidden for every loaded course, although onCreateView gave it a click listener.
        this.requestDemoLayout.setVisibility(View.GONE);
        "0".equals(String.valueOf(courseDetails.getIsPaid()));
    }

    /**
     * Checks for null because the sheet is only assigned when one is shown, and checks isShowing
     * so that the repeated calls from onPause, onStop and onDestroy do nothing after the first.
     */
    public void dismissBottomSheet() {
        if (this.bottomSheetDialog != null && this.bottomSheetDialog.isShowing()) {
            this.bottomSheetDialog.dismiss();
        }
    }

    @Override
    public void showProgress() {
        // The message is set after show(); the dialog is then made non-cancelable, so only
        // hideProgress closes it.
        this.progressDialog.show();
        this.progressDialog.setMessage(getResources().getString(R.string.please_wait));
        this.progressDialog.setCancelable(false);
    }

    @Override
    public void hideProgress() {
        // Because of the guard, this can be called whether or not showProgress ran.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from another activity, so the payment state is
        // refreshed each time the fragment comes back.
        this.paymentViewModel.refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissBottomSheet();
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissBottomSheet();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissBottomSheet();
    }
}
