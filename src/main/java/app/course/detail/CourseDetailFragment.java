/*
 * Shows one paid course's details and runs the buy, coupon, OTP and demo-request dialogs for it,
 * hosted by either a course screen or a teacher screen depending on fromTeacher. onCreateView
 * finds the views, hides the optional ones and asks the course view model to load the course,
 * which arrives in showCourseDetails and fills selectedCourse. The buy sheet and demo dialog are
 * built fresh on each click, and their views are stored in public fields that later callbacks such
 * as showCouponResult read. The purchase, OTP and checkout paths all use selectedCourse, so they
 * need showCourseDetails to have run first.
 */
package app.course.detail;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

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

import com.ajju.education.R;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.TeacherDetailsActivity;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.TeacherPaidCourseModel;
import com.tornevo.core.utils.SeeMoreTextView;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import in.aabhasjindal.otptextview.OtpTextView;

import logging.Logger;
import app.ui.DialogUtils;
import app.ui.PlayerClickListener;
import app.ui.BaseActivity;
import app.util.AppUtils;
import app.util.VideoConfig;
import listener.PaymentListener;
import app.callback.CourseViewModel;
import app.callback.PaymentViewModel;

/**
 * Both view interfaces are implemented here, so this one fragment is the callback target for
 * course loading, OTP and coupon results.
 */
public class CourseDetailFragment extends BaseFragment implements view.CourseDetailView, view.PaymentView {
    /**
     * Found in onCreateView as a child fragment of the inflated layout, and initialized in
     * showCourseDetails.
     */
    public YouTubePlayerSupportFragmentX youTubePlayerFragment;
    /**
     * The coupon views and the demo-request layout are set only after the matching click builds
     * their dialog or sheet, and are null before that.
     */
    public LinearLayout buyCourseLayout, videoLayout, pdfLayout, testLayout, couponLayout, couponMessageLayout, submitCouponLayout,requestDemoLayout;
    public CourseViewModel courseViewModel;
    public PaymentViewModel paymentViewModel;
    public TextView nameText, priceText, videoCountText, testCountText, feature5Text, feature4Text, applyCouponText, couponMessageText, feature3Text, feature2Text, feature1Text, pdfCountText;
    public SeeMoreTextView descriptionText;
    /**
     * Null until showCourseDetails runs; the OTP submit, startPurchase and startTeacherCheckout
     * read its id, price and name.
     */
    public TeacherPaidCourseModel selectedCourse;
    /**
     * Rebuilt on every buy click; the lifecycle callbacks dismiss whichever sheet is current.
     */
    public BottomSheetDialog couponSheet;
    public EditText couponEditText;
    public ProgressDialog progressDialog;
    public ImageView thumbnailImage, couponIcon;
    /**
     * Holds this same instance, so the anonymous click listeners can hand the fragment to the view
     * models.
     */
    public CourseDetailFragment fragment;
    public Dialog otpDialog;
    /**
     * Only one of courseActivity and teacherActivity is set, chosen by fromTeacher in
     * onCreateView.
     */
    public CourseActivity courseActivity;
    public TextView otpSubmitText;
    public OtpTextView otpView;
    public TextView otpCancelText;
    public Dialog requestDemoDialog;
    public Button submitRequestButton, cancelRequestButton;
    public EditText requestNumberEditText;
    public TeacherDetailsActivity teacherActivity;
    /**
     * Defaults to false, so an instance made with the empty constructor and no arguments treats
     * its host as a CourseActivity.
     */
    public boolean fromTeacher = false;

    public ImageButton playVideoButton;
    /**
     * Kept as a field so the player listener built in showCourseDetails stays referenced after
     * that method returns.
     */
    public YouTubePlayer.OnInitializedListener playerInitListener;
    public RelativeLayout ytViewLayout;

    /**
     * Required for recreation by the system; fromTeacher then comes only from the arguments.
     */
    public CourseDetailFragment() {
    }

    /**
     * The system recreates fragments through the empty constructor, so fromTeacher is also kept
     * in the arguments, which the recreated fragment is handed.
     */
    public CourseDetailFragment(boolean fromTeacher) {
        this.fromTeacher = fromTeacher;
        Bundle arguments = new Bundle();
        arguments.putBoolean("fromTeacher", fromTeacher);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_detail, container, false);
        youTubePlayerFragment = (YouTubePlayerSupportFragmentX) getChildFragmentManager().findFragmentById(R.id.youtube_player_view);
        this.fragment = this;
        progressDialog = new ProgressDialog(getActivity());
        // The argument value wins over the field, so a recreated fragment gets back the flag the
        // original was built with.
        if (getArguments() != null) this.fromTeacher = getArguments().getBoolean("fromTeacher");
        // Each cast throws ClassCastException if the host is not the expected activity type.
        if (!this.fromTeacher) {
            courseActivity = (CourseActivity) getActivity();
        } else {
            teacherActivity = (TeacherDetailsActivity) getActivity();
        }

        // The course view model is scoped to this fragment, so it is cleared with it rather than
        // shared with the host activity.
        // The payment's is the host's, whose checkout reads the coupon applied here.
        courseViewModel = new ViewModelProvider(this).get(CourseViewModel.class);
        paymentViewModel = new ViewModelProvider(requireActivity()).get(PaymentViewModel.class);

        ytViewLayout = view.findViewById(R.id.yt_view);
        thumbnailImage = view.findViewById(R.id.thumbnail);
        // The thumbnail stays hidden unless showCourseDetails finds no usable video id.
        thumbnailImage.setVisibility(GONE);

        nameText = view.findViewById(R.id.name);
        videoCountText = view.findViewById(R.id.video);
        pdfCountText = view.findViewById(R.id.pdf);
        testCountText = view.findViewById(R.id.test);
        priceText = view.findViewById(R.id.price);
        feature1Text = view.findViewById(R.id.feature_1);
        feature2Text = view.findViewById(R.id.feature_2);
        feature3Text = view.findViewById(R.id.feature_3);
        feature4Text = view.findViewById(R.id.feature_4);
        feature5Text = view.findViewById(R.id.feature_5);

        // All five feature rows start hidden and are shown one by one only for non-empty values.
        feature1Text.setVisibility(GONE);
        feature2Text.setVisibility(GONE);
        feature3Text.setVisibility(GONE);
        feature4Text.setVisibility(GONE);
        feature5Text.setVisibility(GONE);

        requestDemoLayout = view.findViewById(R.id.request_demo);
        // Each click makes a new dialog and overwrites the stored button and field references, so
        // the listeners below always act on the dialog that was just shown.
        requestDemoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestDemoDialog = new Dialog(getActivity());
                requestDemoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                DialogUtils.setWindowBackground(Color.TRANSPARENT, requestDemoDialog.getWindow());
                requestDemoDialog.setContentView(R.layout.dialog_request_demo);
                requestNumberEditText = requestDemoDialog.findViewById(R.id.number);
                submitRequestButton = requestDemoDialog.findViewById(R.id.submit_request);
                cancelRequestButton = requestDemoDialog.findViewById(R.id.cancel_request);

                requestDemoDialog.show();

                // Both buttons share one listener class and pass this fragment with a different
                // kind number, and that listener receives the fragment that owns these dialog
                // fields.
                cancelRequestButton.setOnClickListener(new PaidCourseClickListener(CourseDetailFragment.this, 0));

                submitRequestButton.setOnClickListener(new PaidCourseClickListener(CourseDetailFragment.this, 1));
            }
        });

        descriptionText = (SeeMoreTextView) view.findViewById(R.id.description);
        buyCourseLayout = (LinearLayout) view.findViewById(R.id.buy_course);
        videoLayout = (LinearLayout) view.findViewById(R.id.video_layout);
        pdfLayout = (LinearLayout) view.findViewById(R.id.pdf_layout);
        testLayout = (LinearLayout) view.findViewById(R.id.test_layout);

        // Hands the view model this fragment, which as a CourseDetailView receives the loaded
        // course through showCourseDetails.
        courseViewModel.loadCourseDetails(fragment);

        getContext().getSharedPreferences("login-check", Context.MODE_PRIVATE).edit();

        playVideoButton = view.findViewById(R.id.playVideo);

        // A new sheet is built each time, so coupon views from an earlier sheet are replaced by
        // this one's.
        buyCourseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                couponSheet = new BottomSheetDialog(getActivity(), 0);
                couponSheet.setContentView(R.layout.dialog_payments);
                couponSheet.setCanceledOnTouchOutside(true);

                applyCouponText = couponSheet.findViewById(R.id.apply_coupon);
                couponLayout = couponSheet.findViewById(R.id.coupon_layout);
                couponEditText = couponSheet.findViewById(R.id.coupon_text);
                submitCouponLayout = couponSheet.findViewById(R.id.submit_coupon);
                couponMessageLayout = couponSheet.findViewById(R.id.coupon_message_layout);
                couponIcon = couponSheet.findViewById(R.id.coupon_icon);
                couponMessageText = couponSheet.findViewById(R.id.coupon_message);

                // The coupon entry is offered only when the shared payment view model reports
                // coupons as enabled.
                if (paymentViewModel.isCouponEnabled()) {
                    applyCouponText.setVisibility(VISIBLE);
                } else {
                    applyCouponText.setVisibility(GONE);
                }

                // Kinds 2, 3 and 4 go to the coupon link, the coupon submit and the payment row,
                // each sharing this fragment.
                applyCouponText.setOnClickListener(new PaidCourseClickListener(CourseDetailFragment.this, 2));

                submitCouponLayout.setOnClickListener(new PaidCourseClickListener(CourseDetailFragment.this, 3));

                couponSheet.findViewById(R.id.razorpay_layout).setOnClickListener(new PaidCourseClickListener(CourseDetailFragment.this, 4));

                if (!couponSheet.isShowing()) {
                    couponSheet.show();
                }
            }
        });

        return view;
    }

    /**
     * Precondition: the demo video string must not be null, and the three counts must parse as
     * ints, or this throws before the rest of the view is filled.
     */
    @Override
    public void showCourseDetails(TeacherPaidCourseModel teacherPaidCourseModel) {
        selectedCourse = teacherPaidCourseModel;

        // The video id follows the last "=", or the last "/" when there is no "=" part
        String videoId = teacherPaidCourseModel.getCourseDemoVideo().substring(teacherPaidCourseModel.getCourseDemoVideo().lastIndexOf("=") + 1);
        if (videoId.length() == teacherPaidCourseModel.getCourseDemoVideo().length() || videoId.isEmpty()) {
            videoId = teacherPaidCourseModel.getCourseDemoVideo().substring(teacherPaidCourseModel.getCourseDemoVideo().lastIndexOf("/") + 1);
        }
        // The helper gets the full string and the locally parsed id, and its return value is what
        // decides below between the player and the thumbnail.
        videoId = AppUtils.youtubeId(teacherPaidCourseModel.getCourseDemoVideo(), videoId);

        // With no id, the player area is hidden and the course thumbnail is loaded in its place.
        if (videoId == null || videoId.isEmpty()) {
            ytViewLayout.setVisibility(GONE);
            thumbnailImage.setVisibility(VISIBLE);
            Glide.with(getContext()).load(teacherPaidCourseModel.getCourseThumbnail()).into(thumbnailImage);
        }

        // The anonymous player listener can only capture a final local, hence the copy.
        final String finalVideoId = videoId;

        playerInitListener = new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
                // The video is cued and then played at once, so playback starts as soon as the
                // player is ready.
                player.cueVideo(finalVideoId);
                player.play();

                // The overlay play button is wired to this player only after initialization
                // succeeds, and before that it has no click action from here.
                playVideoButton.setOnClickListener(new PlayerClickListener(player, 3));

                player.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {

                    @Override
                    public void onBuffering(boolean isBuffering) {
                    }

                    @Override
                    public void onSeekTo(int seekTo) {
                    }

                    @Override
                    public void onPlaying() {
                        // The overlay is hidden while the video plays and shown again on pause or
                        // stop.
                        playVideoButton.setVisibility(GONE);
                    }

                    @Override
                    public void onPaused() {
                        playVideoButton.setVisibility(VISIBLE);
                    }

                    @Override
                    public void onStopped() {
                        playVideoButton.setVisibility(VISIBLE);
                    }
                });
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult error) {
            }
        };

        // Initialization runs whether or not a video id was found, and the listener above receives
        // the outcome.
        youTubePlayerFragment.initialize(VideoConfig.YOUTUBE_API_KEY, playerInitListener);

        Logger.log("Hi  " + teacherPaidCourseModel.getCourseDemoVideo());

        nameText.setText(teacherPaidCourseModel.getCourseName());
        AppUtils.setDescription(teacherPaidCourseModel.getCourseDescription(), descriptionText);
        videoCountText.setText(String.format("%s Videos", teacherPaidCourseModel.getVideoCount()));
        pdfCountText.setText(String.format("%s Course PDF", teacherPaidCourseModel.getPdfCount()));
        testCountText.setText(String.format("%s Tests", teacherPaidCourseModel.getTestCount()));
        // For a price of "499" this shows the rupee string resource, a space, then "499".
        priceText.setText(String.format("%s %s", getActivity().getResources().getString(R.string.rs), teacherPaidCourseModel.getPrice()));

        if (teacherPaidCourseModel.getCourseFeature1() != null && !teacherPaidCourseModel.getCourseFeature1().isEmpty()) {
            feature1Text.setVisibility(VISIBLE);
            feature1Text.setText(teacherPaidCourseModel.getCourseFeature1());
        }

        if (teacherPaidCourseModel.getCourseFeature2() != null && !teacherPaidCourseModel.getCourseFeature2().isEmpty()) {
            feature2Text.setVisibility(VISIBLE);
            feature2Text.setText(teacherPaidCourseModel.getCourseFeature2());
        }

        if (teacherPaidCourseModel.getCourseFeature3() != null && !teacherPaidCourseModel.getCourseFeature3().isEmpty()) {
            feature3Text.setVisibility(VISIBLE);
            feature3Text.setText(teacherPaidCourseModel.getCourseFeature3());
        }

        if (teacherPaidCourseModel.getCourseFeature4() != null && !teacherPaidCourseModel.getCourseFeature4().isEmpty()) {
            feature4Text.setVisibility(VISIBLE);
            feature4Text.setText(teacherPaidCourseModel.getCourseFeature4());
        }

        if (teacherPaidCourseModel.getCourseFeature5() != null && !teacherPaidCourseModel.getCourseFeature5().isEmpty()) {
            feature5Text.setVisibility(VISIBLE);
            feature5Text.setText(teacherPaidCourseModel.getCourseFeature5());
        }

        // A count of "0" hides its row, while text such as "" or "12a" throws
        // NumberFormatException.
        if (Integer.parseInt(teacherPaidCourseModel.getPdfCount()) > 0) {
            pdfLayout.setVisibility(VISIBLE);
        } else {
            pdfLayout.setVisibility(GONE);
        }

        if (Integer.parseInt(teacherPaidCourseModel.getVideoCount()) > 0) {
            videoLayout.setVisibility(VISIBLE);
        } else {
            videoLayout.setVisibility(GONE);
        }

        if (Integer.parseInt(teacherPaidCourseModel.getTestCount()) > 0) {
            testLayout.setVisibility(VISIBLE);
        } else {
            testLayout.setVisibility(GONE);
        }

        // The demo-request row is hidden as soon as course details arrive.
        requestDemoLayout.setVisibility(View.GONE);
    }

    /**
     * Expects the buy sheet to have been built, since it writes to that sheet's coupon views. A
     * null result means the coupon was rejected.
     */
    @Override
    public void showCouponResult(DiscountModel discountModel) {
        // The progress dialog is closed first, so a result always ends the wait whichever branch
        // runs.
        hideProgress();

        if (discountModel == null) {
            couponLayout.setVisibility(GONE);
            couponMessageLayout.setVisibility(VISIBLE);
            couponIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_clear_red));
            couponMessageText.setTextColor(getActivity().getResources().getColor(R.color.red_900));
            couponMessageText.setText(getActivity().getResources().getString(R.string.invalid_coupon));
        } else {
            // Both branches hide the code input and show the message row, and only the icon,
            // colour and text differ.
            couponLayout.setVisibility(GONE);
            couponMessageLayout.setVisibility(VISIBLE);
            couponIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_check_green));
            couponMessageText.setTextColor(getActivity().getResources().getColor(R.color.success));
            couponMessageText.setText(String.format("%s - %s", getResources().getString(R.string.coupon_applied_successfully), discountModel.getCouponMessage()));
        }
    }

    @Override
    public void showProgress() {
        // The dialog is made non-cancelable, so it stays up until hideProgress is called.
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
    }

    /**
     * The null check covers the case where no buy click has happened yet, so no sheet exists.
     */
    public void dismissCouponSheet() {
        if (couponSheet != null && couponSheet.isShowing()) {
            couponSheet.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The sheet is dismissed at pause, stop and destroy, so it never outlives the visible
        // screen.
        dismissCouponSheet();
    }

    @Override
    public void onPause() {
        super.onPause();

        dismissCouponSheet();
    }

    @Override
    public void onResume() {
        super.onResume();

        // On each resume the shared payment view model refreshes, for example after returning from
        // a checkout screen.
        paymentViewModel.refresh();
    }

    @Override
    public void onStop() {
        super.onStop();

        dismissCouponSheet();
    }

    /**
     * The dialog cannot be cancelled by back or outside touch, so only the Cancel text or
     * dismissOtpAndFinish closes it.
     */
    @Override
    public void showOtpDialog() {
        otpDialog = new Dialog(getActivity());
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogUtils.setWindowBackground(Color.TRANSPARENT, otpDialog.getWindow());
        otpDialog.setContentView(R.layout.dialog_otp_check);
        otpDialog.setCancelable(false);

        otpSubmitText = otpDialog.findViewById(R.id.otp_submit);
        otpView = otpDialog.findViewById(R.id.otp_view);
        otpCancelText = otpDialog.findViewById(R.id.cancel);
        TextView mobileNumberText = otpDialog.findViewById(R.id.txt_otp_number);
        mobileNumberText.setText(getResources().getString(R.string.otp_message));

        otpDialog.show();

        otpSubmitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the selected course's id and the typed OTP, with this fragment as the
                // callback view.
                courseViewModel.verifyOtp(fragment, selectedCourse.getId(), otpView.getOTP());
            }
        });

        otpCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                otpDialog.dismiss();
            }
        });
    }

    /**
     * Needs showOtpDialog to have run first, since otpDialog is only set there. It then closes the
     * host activity.
     */
    @Override
    public void dismissOtpAndFinish() {
        otpDialog.dismiss();
        getActivity().finish();
    }

    /**
     * The host activity must implement listener.PaymentListener, or the cast throws. The course id
     * must parse as an int.
     */
    @Override
    public void startPurchase() {
        // The price passes through formatPrice before it reaches makePayment.
        paymentViewModel.makePayment(getActivity(), (PaymentListener) getActivity(), paymentViewModel.formatPrice(selectedCourse.getPrice()), Integer.parseInt(selectedCourse.getId()), 1, 0, 0, 0);
    }

    /**
     * Opens the host's checkout, whichever host it is.
     */
    @Override
    public void startTeacherCheckout() {
        ((BaseActivity) getActivity()).startCourseCheckout(getActivity(), Integer.parseInt(selectedCourse.getId()), 1, selectedCourse.getCourseName(), paymentViewModel.formatPrice(selectedCourse.getPrice()), 0, 0);
    }

    @Override
    public void hideProgress() {
        // Does nothing when no progress dialog is showing, so callers may call it more than once.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
