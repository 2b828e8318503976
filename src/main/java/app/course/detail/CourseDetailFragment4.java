/*
 * Drives a course detail screen and the purchase flow that starts from it. onCreateView inflates
 * the binding, and onViewCreated wires the views and asks CourseViewModel for the course; results
 * come back through onCourseLoaded and onFacultyLoaded. onCourseLoaded picks a demo (thumbnail,
 * YouTube or ExoPlayer) and sets the price, MRP and button states. After a pricing plan is chosen,
 * proceedWithPlan leads to an up-sell sheet, a study material or book add-on sheet, the payment
 * sheet or PaymentFragment, and checkout goes through the host activity or PaymentViewModel. The
 * shared fields course, studyMaterialSelected, bookSelected and selectedUpSells carry choices
 * between steps, so course must be loaded before any payment method runs.
 */
package app.course.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.StrikethroughSpan;
import android.util.ArrayMap;
import android.util.Log;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FacultyAdapter;
import app.adapter.PricingPlansAdapter;
import app.adapter.UpSellAdapter;
import app.binding.AddOnSheetBinding;
import app.binding.DialogOtpCheckBinding;
import app.binding.FragmentCourseDetailBinding;
import app.binding.CouponViewHolder;
import app.binding.PopupBinding;
import app.callback.CourseViewModel;
import app.callback.PaymentViewModel;
import app.ui.BaseActivity;
import app.ui.BottomSheetUtils;
import app.ui.DialogUtils;
import app.ui.PlayerClickListener;
import app.ui.PrefUtils;
import app.ui.RecyclerUtils;
import databinding.DialogRequestDemoBinding;
import com.google.gson.Gson;
import listener.CoursePageView;
import listener.PaymentListener;
import listener.CoursePaymentView;
import listener.ProgressView;
import logging.Logger;
import app.util.AppUtils;
import app.util.VideoConfig;

import com.ajju.education.R;
import com.tornevo.core.activity.CourseActivity;
import com.tornevo.core.activity.ExampurStyleCourseActivity;
import com.tornevo.core.model.CourseModel;
import com.tornevo.core.model.CoursePricingPlansModel;
import com.tornevo.core.model.CourseUpSellModel;
import com.tornevo.core.model.DiscountModel;
import com.tornevo.core.model.FacultyDataModel;
import com.tornevo.core.model.PaymentDetailsModel;
import com.tornevo.core.model.PurchaseNotificationModel;
import com.tornevo.core.model.PurchaseType;
import com.tornevo.core.utils.SeeMoreTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerSupportFragmentX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class CourseDetailFragment4 extends BaseFragment implements CoursePageView, CoursePaymentView,
        PricingPlansAdapter.Listener, ProgressView, UpSellAdapter.Listener {
    /**
     * Set from getActivity in onViewCreated and cast to BaseActivity, CourseActivity or
     * ExampurStyleCourseActivity where needed, so it is null until then.
     */
    public Activity activity;
    /**
     * Found in onViewCreated from the child fragment manager. It is initialized in onCourseLoaded
     * and onResume and destroyed in onStop, but only for YouTube demos.
     */
    public YouTubePlayerSupportFragmentX youtubeFragment;
    /**
     * Always this instance; it is handed to fetchCourseDetails so results return through this
     * fragment's callbacks.
     */
    public CourseDetailFragment4 detailFragment;
    public CourseViewModel courseViewModel;
    /**
     * Created in onViewCreated; showProgressDialog dereferences it without a null check.
     */
    public ProgressDialog progressDialog;
    public FragmentCourseDetailBinding binding;
    public CourseModel course;
    public DialogRequestDemoBinding requestDemoBinding;
    /**
     * Replaced on every showPaymentSheet call, so onDiscountApplied renders into the most recently
     * built payment sheet.
     */
    public CouponViewHolder emiBinding;
    public DialogOtpCheckBinding otpBinding;
    public FacultyAdapter facultyAdapter;
    public PaymentViewModel paymentViewModel;

    /**
     * Built only in onCourseLoaded's YouTube branch and reused by onResume to re-initialize the
     * same video.
     */
    public YouTubePlayer.OnInitializedListener playerListener;
    public ImageView fullscreenIcon;
    /**
     * Holds at most one ExoPlayer; initializePlayer releases the old one before building another,
     * and onPause and onDestroy release it and set it to null.
     */
    public SimpleExoPlayer player;
    public SharedPreferences preferences;
    /**
     * purchaseSheet is replaced by showPaymentSheet, so dismissPurchaseSheet acts only on the
     * latest instance.
     */
    public BottomSheetDialog pricingPlanSheet, upSellSheet, purchaseSheet;
    public PopupBinding upSellBinding;
    /**
     * Maps an up-sell id to its discount price string. proceedWithPlan gives it a fresh map each
     * time the up-sell sheet opens, and onUpSellToggled sums its values.
     */
    public Map<String, String> selectedUpSells;

    public Dialog requestDemoDialog, otpDialog;
    /**
     * Flags that are 0 (DEFAULT_VALUE) by default and set to 1 when an add-on is compulsory; both
     * are passed on to checkout and payment.
     */
    public int studyMaterialSelected = DEFAULT_VALUE, bookSelected = DEFAULT_VALUE;

    /**
     * Throws NumberFormatException if the course id is not numeric. itemType 1 is the same value
     * the startCourseCheckout and makePayment calls pass. The fragment is shown only inside CourseActivity
     * or ExampurStyleCourseActivity, and other hosts get nothing.
     */
    public final void openPaymentFragment() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", Integer.parseInt(course.getId()));
        bundle.putInt("itemType", 1);
        bundle.putInt("isBookSelected", bookSelected);
        bundle.putString("courseName", course.getCourseName());
        bundle.putString("amount", AppUtils.getCourseAmount(course));
        // The host type is checked twice: once to record its class name in the arguments and once
        // to call that host's showFragment.
        if (activity instanceof CourseActivity) {
            bundle.putString("activity", "CourseActivity");
        } else if (activity instanceof ExampurStyleCourseActivity) {
            bundle.putString("activity", "ExampurStyleCourseActivity");
        }
        PaymentFragment paymentFragment = new PaymentFragment();
        paymentFragment.setArguments(bundle);
        if (activity instanceof CourseActivity) {
            ((CourseActivity) activity).showFragment(paymentFragment);
        } else if (activity instanceof ExampurStyleCourseActivity) {
            ((ExampurStyleCourseActivity) activity).showFragment(paymentFragment);
        }
    }

    private final List<String> imageList = new ArrayList<>();
    public boolean initialized = false;

    @Override
    public void showProgressDialog() {
        // The message and cancel flag are applied after show(). Calling this before onViewCreated
        // throws NullPointerException because the dialog does not exist yet.
        progressDialog.show();
        progressDialog.setMessage(getResources().getString(R.string.please_wait));
        progressDialog.setCancelable(false);
    }

    @Override
    public void dismissProgressDialog() {
        // The null and isShowing checks make this harmless before setup and on repeated calls.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onFacultyLoaded(List<FacultyDataModel> list) {
        // Null or empty input hides the faculty section. Otherwise items are appended, not
        // replaced, so each call adds to what the adapter already holds.
        if (AppUtils.isNullOrEmpty(list)) {
            binding.facultyLayout.setVisibility(View.GONE);
        } else {
            binding.facultyLayout.setVisibility(View.VISIBLE);
            facultyAdapter.items.addAll(list);
            facultyAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCourseLoaded(CourseModel courseModel) {
        // Stored first because the payment, lifecycle and plan methods all read this field.
        this.course = courseModel;
        // Picks the demo: an empty or null demo value shows the thumbnail, an 11-character value
        // goes to YouTube, and anything else is played by ExoPlayer as a URL.
        if (AppUtils.isNullOrEmpty(courseModel.getCourseDemoVideo())) {
            // image
            ((RelativeLayout) binding.webViewlayout).setVisibility(View.GONE);
            ((RelativeLayout) binding.playerLayout).setVisibility(View.GONE);
            ((FrameLayout) binding.imageOutline).setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(courseModel.getCourseThumbnail()).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) binding.thumbnail);
        } else if (isYoutubeId(courseModel.getCourseDemoVideo())) {
            // youtube video
            ((RelativeLayout) binding.playerLayout).setVisibility(View.GONE);
            ((RelativeLayout) binding.webViewlayout).setVisibility(View.VISIBLE);
            // Takes the text after the last '='; if there is none, it falls back to the text after
            // the last '/'. Example: "abcDEF12345" has neither, so both substrings return the
            // whole string, which becomes the id.
            String youtubeVideoId = (courseModel.getCourseDemoVideo()).substring(courseModel.getCourseDemoVideo().lastIndexOf("=") + 1);
            if (youtubeVideoId.length() == courseModel.getCourseDemoVideo().length() || youtubeVideoId.isEmpty())
                youtubeVideoId = (courseModel.getCourseDemoVideo()).substring(courseModel.getCourseDemoVideo().lastIndexOf("/") + 1);
            String finalYoutubeVideoId = youtubeVideoId;
            // On success the listener cues and plays the video, wires the play button through
            // PlayerClickListener, and shows that button while paused or stopped and hides it
            // while playing.
            playerListener = new YouTubePlayer.OnInitializedListener() {
                @Override
                public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer playerInstance, boolean wasRestored) {
                    playerInstance.cueVideo(finalYoutubeVideoId);
                    playerInstance.play();
                    ((ImageButton) binding.playVideo).setOnClickListener(new PlayerClickListener(playerInstance, 1));
                    playerInstance.setPlaybackEventListener(new YouTubePlayer.PlaybackEventListener() {
                        @Override
                        public void onPaused() {
                            ((ImageButton) binding.playVideo).setVisibility(View.VISIBLE);

                        }

                        @Override
                        public void onPlaying() {
                            ((ImageButton) binding.playVideo).setVisibility(View.GONE);

                        }

                        @Override
                        public void onStopped() {
                            ((ImageButton) binding.playVideo).setVisibility(View.VISIBLE);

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
                public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

                }
            };
            // Initialization is asynchronous, so the listener above runs later and binding must
            // still be valid then.
            youtubeFragment.initialize(VideoConfig.YOUTUBE_API_KEY, playerListener);
        } else {
            ((RelativeLayout) binding.webViewlayout).setVisibility(View.GONE);
            ((RelativeLayout) binding.playerLayout).setVisibility(View.VISIBLE);
            initializePlayer(courseModel.getCourseDemoVideo());
        }

        if ("0".equals(courseModel.getIsPaid())) {
            if (courseModel.getCourseDemoPdf() != null) {
                binding.showDemoPdf.setVisibility(View.GONE);
            } else {
                binding.showDemoPdf.setVisibility(View.GONE);
            }
        } else {
            binding.showDemoPdf.setVisibility(View.GONE);
        }

        // The installment row is visible only when the EMI flag is exactly 1.
        binding.courseInstallment.setVisibility(courseModel.getShowEmiPay() == 1 ? View.VISIBLE : View.GONE);

        binding.courseInstallment.setOnClickListener(new CourseClickListener(this, courseModel, 0));

        // isPaid "1" hides the price block and buy button and shows the view-course row. The steps
        // below set buyCourse visibility again, so the last matching step decides it.
        if ("1".equals(courseModel.getIsPaid())) {
            ((ConstraintLayout) binding.priceLayout).setVisibility(View.GONE);
            binding.buyCourse.setVisibility(View.GONE);
            binding.showDemoPdf.setVisibility(View.GONE);
            ((LinearLayout) binding.viewCourse).setVisibility(View.VISIBLE);
            ((LinearLayout) binding.viewCourse).setOnClickListener(new CourseClickListener(this, courseModel, 1));
        } else {
            ((ConstraintLayout) binding.priceLayout).setVisibility(View.VISIBLE);
            binding.buyCourse.setVisibility(View.VISIBLE);
            ((LinearLayout) binding.viewCourse).setVisibility(View.GONE);
        }
        binding.name.setText(courseModel.getCourseName());
        AppUtils.setDescription(courseModel.getCourseDescription(), ((SeeMoreTextView) binding.description));
        binding.price.setText(String.format("%s", courseModel.getPrice()));
        // The isEmpty checks come before parseInt, so empty strings short-circuit. Any non-numeric
        // MRP or price throws NumberFormatException here. Example: MRP "999" and price "499" show
        // a struck-through 999 plus the text from AppUtils.getDiscountLabel. Equal values, or a value
        // of 0 or below, hide all three MRP views.
        if (courseModel.getMrp() != null && !courseModel.getMrp().isEmpty() && !courseModel.getPrice().isEmpty()
                && Integer.parseInt(courseModel.getMrp()) > Integer.parseInt(courseModel.getPrice())
                && Integer.parseInt(courseModel.getMrp()) > 0 && Integer.parseInt(courseModel.getPrice()) > 0) {
            // Within the discount branch, buy visibility is recomputed here and overrides what the
            // isPaid block set above.
            if (courseModel.getPrice().equals("-3") || "1".equals(courseModel.getIsPaid())) {
                binding.buyCourse.setVisibility(View.GONE);
            } else {
                binding.buyCourse.setVisibility(View.VISIBLE);
            }
            binding.mrp.setVisibility(View.VISIBLE);
            binding.rupeeMrp.setVisibility(View.VISIBLE);
            binding.discountRange.setVisibility(View.VISIBLE);
            // The span covers the whole MRP string, from 0 to its length, so every digit is struck
            // through.
            StrikethroughSpan STRIKE_THROUGH_SPAN = new StrikethroughSpan();
            binding.mrp.setText(courseModel.getMrp(), TextView.BufferType.SPANNABLE);
            Spannable spannable = (Spannable) binding.mrp.getText();
            spannable.setSpan(STRIKE_THROUGH_SPAN, 0, courseModel.getMrp().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.discountRange.setText(AppUtils.getDiscountLabel(courseModel.getMrp(), courseModel.getPrice()));
        } else {
            binding.mrp.setVisibility(View.GONE);
            binding.rupeeMrp.setVisibility(View.GONE);
            binding.discountRange.setVisibility(View.GONE);
        }
        // The free button shows only for the pair price "-10" and isPaid "0", in place of buy. Its
        // listener is set regardless of visibility.
        if ("-10".equals(courseModel.getPrice()) && "0".equals(courseModel.getIsPaid())) {
            binding.free.setVisibility(View.VISIBLE);
            binding.buyCourse.setVisibility(View.GONE);
        } else {
            binding.free.setVisibility(View.GONE);
        }
        binding.free.setOnClickListener(new CourseClickListener(this, courseModel, 2));
        binding.feature1.setText(courseModel.getCourseFeature1());
        binding.feature2.setText(courseModel.getCourseFeature2());
        binding.feature3.setText(courseModel.getCourseFeature3());
        binding.feature4.setText(courseModel.getCourseFeature4());
        binding.feature5.setText(courseModel.getCourseFeature5());
        // Selection is what lets a TextView with marquee ellipsizing scroll, if the layout uses
        // it.
        binding.feature1.setSelected(true);
        binding.feature2.setSelected(true);
        binding.feature3.setSelected(true);
        binding.feature4.setSelected(true);
        binding.feature5.setSelected(true);
        binding.requestDemo.setVisibility(View.GONE);

    }

    @Override
    public void onUpSellToggled(CourseUpSellModel courseUpSellModel, boolean isChecked, CourseModel courseModel) {
        // Both branches rebuild the total from the course price plus every selected up-sell.
        // Example: price 499 with up-sells of 100 and 50 gives 649, and unchecking the 50 gives
        // 599. Re-checking the same id overwrites its entry, and any non-numeric price throws
        // NumberFormatException.
        if (isChecked) {
            selectedUpSells.put(courseUpSellModel.getId(), courseUpSellModel.getDiscountPrice());
            int total = Integer.parseInt(courseModel.getPrice());
            for (String price : selectedUpSells.values()) total += Integer.parseInt(price);
            ((TextView) upSellBinding.totalPrice).setText("Total Price : \u20B9 " + total);
        } else {
            selectedUpSells.remove(courseUpSellModel.getId());
            int total = Integer.parseInt(courseModel.getPrice());
            for (String price : selectedUpSells.values()) total += Integer.parseInt(price);
            ((TextView) upSellBinding.totalPrice).setText("Total Price : \u20B9 " + total);
        }
    }

    /**
     * Always builds a new player: it releases the previous one, attaches the new one to the
     * PlayerView, loads a source from AppUtils.createMediaSource and starts playback.
     */
    public final void initializePlayer(String url) {
        Log.e("CourseDetailFragment", "initializePlayer : " + url);
        if (player != null) {
            player.release();
        }
        player = new SimpleExoPlayer.Builder(getContext()).build();
        ((PlayerView) binding.playerView).setPlayer(player);
        Uri uri = Uri.parse(url);
        MediaSource mediaSource = AppUtils.createMediaSource(getContext(), uri);


        // playWhenReady is set before prepare, so playback starts on its own once enough media has
        // buffered.
        player.setPlayWhenReady(true);
        ((PlayerView) binding.playerView).setUseController(true);

        // false keeps the player's current position; on a newly built player that is its default
        // start.
        player.setMediaSources(Collections.singletonList(mediaSource), false);
        player.prepare();
        ((PlayerView) binding.playerView).setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Looked up by id from this fragment's child manager, so the layout must contain that
        // YouTube fragment.
        youtubeFragment = (YouTubePlayerSupportFragmentX) getChildFragmentManager().findFragmentById(R.id.youtube_player_view);
        detailFragment = this;
        progressDialog = new ProgressDialog(getActivity());
        getContext().getSharedPreferences("IS_DEEP_LINK", Context.MODE_PRIVATE);
        purchaseSheet = new BottomSheetDialog(getActivity(), 0);
        // The host must be a BaseActivity, or the cast below and in openPayment throws
        // ClassCastException.
        activity = getActivity();
        ((BaseActivity) activity).hideProgress();
        // The course ViewModel is scoped to this fragment, so it is not shared with the host
        // activity or with sibling fragments.
        // The payment's is the host's, whose checkout reads the coupon applied here.
        courseViewModel = new ViewModelProvider(this).get(CourseViewModel.class);
        paymentViewModel = new ViewModelProvider(requireActivity()).get(PaymentViewModel.class);
        facultyAdapter = new FacultyAdapter();
        // Looked up inside the PlayerView's controller views; if that id is absent the listener
        // call below throws NullPointerException.
        fullscreenIcon = ((PlayerView) binding.playerView).findViewById(R.id.exo_fullscreen_icon);
        binding.facultyLayout.setVisibility(View.GONE);
        RecyclerUtils.setup(RecyclerView.HORIZONTAL, false, binding.facultyRecycler);
        binding.facultyRecycler.setAdapter(facultyAdapter);
        fullscreenIcon.setOnClickListener(new CourseDetailClickListener(this, 0));

        preferences = AppUtils.getPreferences(getContext());
        // Starts loading the course; the course field stays null until onCourseLoaded runs, so the
        // buy and plan paths depend on this completing.
        courseViewModel.fetchCourseDetails(detailFragment);
        binding.requestDemo.setOnClickListener(new CourseDetailClickListener(this, 1));
        getContext().getSharedPreferences("login-check", Context.MODE_PRIVATE).edit();
        binding.buyCourse.setOnClickListener(new CourseDetailClickListener(this, 2));
        binding.requestDemo.setOnClickListener(new CourseDetailClickListener(this, 3));
        binding.requestEmi.setOnClickListener(new CourseDetailClickListener(this, 4));
        binding.showDemoPdf.setOnClickListener(new CourseDetailClickListener(this, 5));
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the CURRENT_INSTRUCTOR preference to an empty string whenever the fragment is
        // destroyed.
        AppUtils.getPreferences(getActivity()).edit().putString("CURRENT_INSTRUCTOR", "").apply();
        dismissPurchaseSheet();
        // Nulling after release stops onResume or initializePlayer from touching a released
        // player.
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is released on every pause and rebuilt in onResume from the stored course.
        if (player != null) {
            player.release();
            player = null;
        }
        dismissPurchaseSheet();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback is restored only once a course with a non-empty demo has loaded; isYoutubeId
        // sends it to the YouTube fragment or ExoPlayer.
        if (course != null && course.getCourseDemoVideo() != null &&
                !course.getCourseDemoVideo().isEmpty()) {
            if (isYoutubeId(course.getCourseDemoVideo()))
                youtubeFragment.initialize(VideoConfig.YOUTUBE_API_KEY, playerListener);
            else
                initializePlayer(course.getCourseDemoVideo());
        }
        // PaymentViewModel is refreshed on every resume, including returns from checkout screens.
        paymentViewModel.refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only YouTube demos are torn down here; onResume initializes the fragment again with the
        // saved listener.
        if (course != null && course.getCourseDemoVideo() != null && !course.getCourseDemoVideo().isEmpty() && isYoutubeId(course.getCourseDemoVideo())) {
            youtubeFragment.onDestroy();
        }
        dismissPurchaseSheet();
    }

    /**
     * Safe to call from onPause, onStop and onDestroy before any sheet has been shown or after it
     * has closed.
     */
    public void dismissPurchaseSheet() {
        if (purchaseSheet != null && purchaseSheet.isShowing()) {
            purchaseSheet.dismiss();
        }
    }

    @Override
    public void openPayment() {
        // Parsing the course id and formatting the price can throw. Any exception becomes a toast
        // plus a log line. The host's checkout is BaseActivity.startCourseCheckout.
        try {
            ((BaseActivity) activity).startCourseCheckout(getActivity(), Integer.parseInt(course.getId()), 1, course.getCourseName(), paymentViewModel.formatPrice(course.getPrice()), studyMaterialSelected, bookSelected);
        } catch (Exception e) {
            Toast.makeText(getContext(), getActivity().getResources().getString(R.string.error_payment_init), Toast.LENGTH_SHORT).show();
            Logger.log("Error: %s", e.getMessage());
        }
    }

    public void showPaymentSheet() {
        // Each call inflates a new binding and sheet, so coupon state from an earlier sheet does
        // not carry over.
        emiBinding = CouponViewHolder.inflate(getLayoutInflater());
        purchaseSheet = new BottomSheetDialog(getActivity(), 0);
        purchaseSheet.setContentView(emiBinding.getRoot());
        purchaseSheet.setCanceledOnTouchOutside(true);
        // The installment option appears only when the amount is non-empty and is neither "-1" nor
        // "0".
        String installmentAmount = course.getInstallmentAmount();
        ((LinearLayout) emiBinding.installmentOption).setVisibility(!AppUtils.isNullOrEmpty(installmentAmount) && !Objects.equals(installmentAmount, "-1") && !Objects.equals(installmentAmount, "0") ? View.VISIBLE : View.GONE);
        ((LinearLayout) emiBinding.primaryPaymentOption).setVisibility(View.VISIBLE);
        PaymentDetailsModel paymentDetailsModel = new PaymentDetailsModel(course.getPriceKicker(), course.getCourseThumbnail());
        String courseName = course.getCourseName();
        // selling price includes the selected study material or book
        String sellingPrice;
        // Study material takes precedence when both flags are 1. Example: price "499" and a study
        // material discount price "200" give "699". Non-numeric values throw
        // NumberFormatException.
        if (studyMaterialSelected == 1) {
            int coursePrice = Integer.parseInt(course.getPrice());
            sellingPrice = String.valueOf(Integer.parseInt(course.getStudyMaterial().getDiscountPrice()) + coursePrice);
        } else if (bookSelected == 1) {
            int coursePrice = Integer.parseInt(course.getPrice());
            sellingPrice = String.valueOf(Integer.parseInt(course.getBookModel().getPrice()) + coursePrice);
        } else {
            sellingPrice = course.getPrice();
        }
        // The selling price string must parse as a double; with no add-on it is the raw course
        // price.
        AppUtils.setupPaymentSheet(emiBinding, paymentDetailsModel, courseName, Double.parseDouble(sellingPrice));

        ((LinearLayout) emiBinding.primaryPaymentOption).setOnClickListener(new CourseDetailClickListener(this, 10));
        ((LinearLayout) emiBinding.installmentOption).setOnClickListener(new CourseDetailClickListener(this, 11));
        // With coupons enabled, earlier coupon text is cleared and only the apply button shows
        // until it is tapped.
        if (paymentViewModel.isCouponEnabled()) {
            emiBinding.couponText.setText("");
            ((EditText) emiBinding.couponEdit).setText("");
            emiBinding.couponInputLayout.setVisibility(View.GONE);
            emiBinding.couponButton.setVisibility(View.VISIBLE);
        } else {
            emiBinding.couponButton.setVisibility(View.GONE);
        }
        emiBinding.couponButton.setOnClickListener(new CourseDetailClickListener(this, 12));

        ((LinearLayout) emiBinding.secondaryPaymentOption).setOnClickListener(new CourseDetailClickListener(this, 13));
        if (!purchaseSheet.isShowing())
            purchaseSheet.show();

    }

    /**
     * Any string of exactly 11 characters counts as a YouTube id, whatever its content.
     */
    public final boolean isYoutubeId(String url) {
        return url.length() == 11;
    }

    @Override
    public void onDiscountApplied(DiscountModel discountModel) {
        // Renders into emiBinding from the latest showPaymentSheet call; before any sheet is built
        // that field is null.
        dismissProgressDialog();
        showDiscount(emiBinding, discountModel);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates from the fragment's own inflater and not attached to the container; the host
        // attaches the returned root.
        binding = FragmentCourseDetailBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void startPayment() {
        // The host activity must implement PaymentListener, otherwise the cast throws
        // ClassCastException. The course id must be numeric.
        paymentViewModel.makePayment(getActivity(), (PaymentListener) getActivity(), paymentViewModel.formatPrice(course.getPrice()), Integer.parseInt(course.getId()), 1, 0, studyMaterialSelected, bookSelected);
    }

    @Override
    public void showOtpDialog() {
        // Non-cancelable, so back and outside taps do nothing; its cancel and submit buttons go
        // through CourseDetailClickListener modes 8 and 9.
        View view = getLayoutInflater().inflate(R.layout.dialog_otp_check, null, false);
        otpBinding = DialogOtpCheckBinding.bind(view);
        otpDialog = new Dialog(activity);
        otpDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogUtils.setWindowBackground((int) Color.TRANSPARENT, otpDialog.getWindow());
        otpDialog.setContentView(otpBinding.getRoot());
        otpDialog.setCancelable(false);

        ((TextView) otpBinding.txtOtpNumber).setText(getResources().getString(R.string.otp_message));
        otpDialog.show();
        ((TextView) otpBinding.cancel).setOnClickListener(new CourseDetailClickListener(this, 8));
        ((TextView) otpBinding.otpSubmit).setOnClickListener(new CourseDetailClickListener(this, 9));

    }

    @Override
    public void dismissOtpDialog() {
        // Assumes showOtpDialog ran first; otherwise otpDialog is null and this throws.
        otpDialog.dismiss();
    }

    /**
     * Builds a new dialog each call; unlike the OTP dialog it keeps the default cancel behaviour.
     */
    public void showRequestDemoDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_request_demo, null, false);
        requestDemoBinding = DialogRequestDemoBinding.bind(view);
        requestDemoDialog = new Dialog(activity);
        requestDemoDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        DialogUtils.setWindowBackground((int) Color.TRANSPARENT, requestDemoDialog.getWindow());
        requestDemoDialog.setContentView(requestDemoBinding.getRoot());
        requestDemoDialog.show();
        ((Button) requestDemoBinding.cancelRequest).setOnClickListener(new CourseDetailClickListener(this, 6));
        ((Button) requestDemoBinding.submitRequest).setOnClickListener(new CourseDetailClickListener(this, 7));

    }

    /**
     * Initial value for studyMaterialSelected and bookSelected, meaning no add-on chosen.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public void onPricingPlanSelected(CourseModel course, CoursePricingPlansModel coursePricingPlansModel) {
        // Closes the plan sheet first, so the next step's sheet appears in its place.
        if (pricingPlanSheet != null && pricingPlanSheet.isShowing()) {
            pricingPlanSheet.dismiss();
        }
        // Saves the whole plan as a Gson JSON string and then continues with only its id.
        preferences.edit().putString("COURSE_SELECTED_PRICE_PLAN_MODEL", new Gson().toJson(coursePricingPlansModel)).apply();
        proceedWithPlan(coursePricingPlansModel.getId());
    }

    /**
     * Needs course loaded. Up-sells take priority; otherwise study material, then book, then
     * straight to the payment sheet. A compulsory add-on skips its optional sheet.
     */
    public final void proceedWithPlan(String selectedPlanId) {
        PrefUtils.putString(preferences, "COURSE_SELECTED_PRICE_PLAN_ID", selectedPlanId);
        // Putting null for a SharedPreferences key removes it, so any saved installment model is
        // cleared for the new plan.
        AppUtils.getPreferences(activity).edit().putString("COURSE_INSTALLMENT_MODEL", null).apply();
        // The purchase notification is saved before any sheet opens, whichever branch follows.
        AppUtils.savePurchaseNotification(activity, new PurchaseNotificationModel(course.getCourseName(), course.getId(), course.getCourseThumbnail(), course.getTest_series_id(), PurchaseType.Course));
        if (AppUtils.isNullOrEmpty(course.getUpSellModelList())) {
            if (AppUtils.isStudyMaterialAvailable(course)) {
                // Only the exact string "1" makes study material compulsory; null or any other
                // value shows the optional add-on sheet.
                if (course.getStudyMaterialCompulsory() != null && course.getStudyMaterialCompulsory().equals("1")) {
                    studyMaterialSelected = 1;
                    showPaymentSheet();
                } else {
                    // The add and skip buttons use SheetClickListener modes 0 and 1 for study
                    // material; the book sheet below uses 2 and 3.
                    AddOnSheetBinding inflate = AddOnSheetBinding.inflate(getLayoutInflater());
                    CourseModel course = this.course;
                    BottomSheetDialog sheetDialog = new BottomSheetDialog(requireContext(), R.style.SheetDialog);
                    BottomSheetUtils.setContentView(inflate, sheetDialog, true);

                    ((TextView) inflate.title).setText(course.getStudyMaterial().getTitle());
                    ((TextView) inflate.price).setText(course.getStudyMaterial().getPrice());

                    ((TextView) inflate.price).setPaintFlags(((TextView) inflate.price).getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                    ((TextView) inflate.discountPrice).setText(course.getStudyMaterial().getDiscountPrice());

                    Glide.with(this).load(course.getStudyMaterial().getImage()).placeholder(getResources().getDrawable(R.drawable.sample_image_placeholder, requireActivity().getTheme())).error(getResources().getDrawable(R.drawable.sample_image_placeholder, requireActivity().getTheme())).into((ImageView) inflate.image);

                    ((Button) inflate.addButton).setOnClickListener(new SheetClickListener(this, sheetDialog, 0));
                    ((Button) inflate.skipButton).setOnClickListener(new SheetClickListener(this, sheetDialog, 1));

                    if (!sheetDialog.isShowing()) {
                        sheetDialog.show();
                    }
                }
            } else if (AppUtils.hasBook(course)) {
                if (course.getBookCompulsory() != null && course.getBookCompulsory().equals("1")) {
                    // A compulsory book goes to PaymentFragment, whereas compulsory study material
                    // opens the payment sheet.
                    bookSelected = 1;
                    openPaymentFragment();
                } else {
                    AddOnSheetBinding inflate = AddOnSheetBinding.inflate(getLayoutInflater());
                    CourseModel course = this.course;
                    BottomSheetDialog sheetDialog = new BottomSheetDialog(requireContext(), R.style.SheetDialog);
                    BottomSheetUtils.setContentView(inflate, sheetDialog, true);

                    ((TextView) inflate.title).setText(course.getBookModel().getTitle());
                    ((TextView) inflate.price).setText(course.getBookModel().getPrice());

                    ((TextView) inflate.discountPrice).setVisibility(View.GONE);
                    ((ImageView) inflate.discountIcon).setVisibility(View.GONE);

                    Glide.with(this).load(course.getBookModel().getImage()).placeholder(getResources().getDrawable(R.drawable.sample_image_placeholder, requireActivity().getTheme())).error(getResources().getDrawable(R.drawable.sample_image_placeholder, requireActivity().getTheme())).into((ImageView) inflate.image);

                    ((Button) inflate.addButton).setOnClickListener(new SheetClickListener(this, sheetDialog, 2));
                    ((Button) inflate.skipButton).setOnClickListener(new SheetClickListener(this, sheetDialog, 3));

                    if (!sheetDialog.isShowing()) {
                        sheetDialog.show();
                    }
                }
            } else {
                showPaymentSheet();
            }
        } else {
            upSellBinding = PopupBinding.inflate(getLayoutInflater());
            CourseModel course = this.course;
            // The adapter gets its own new ArrayMap, a different instance from selectedUpSells.
            UpSellAdapter adapter = new UpSellAdapter(this, course, new ArrayMap<>());

            upSellSheet = new BottomSheetDialog(context, R.style.SheetDialog);
            upSellSheet.setContentView(upSellBinding.getRoot());
            upSellSheet.setCanceledOnTouchOutside(true);

            // Reset on each opening so totals from an earlier up-sell sheet are not counted again.
            selectedUpSells = new ArrayMap<>();
            ((RecyclerView) upSellBinding.upSellRecycler).setLayoutManager(new LinearLayoutManager(context));
            ((RecyclerView) upSellBinding.upSellRecycler).setAdapter(adapter);
            // Items come straight from the course's up-sell list; the total starts at the bare
            // course price until items are toggled.
            adapter.getItems().submitList(course.getUpSellModelList());
            ((TextView) upSellBinding.totalPrice).setText("Total Price : \u20B9 " + course.getPrice());
            ((Button) upSellBinding.upSellBuyButton).setOnClickListener(new CourseDetailClickListener(this, 14));

            if (!upSellSheet.isShowing())
                upSellSheet.show();
        }
    }
}
