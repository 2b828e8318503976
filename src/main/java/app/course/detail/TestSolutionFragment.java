/*
 * Shows one test question together with its solution: question and solution images, the answer
 * options with the correct answers passed to the option adapter, question and solution text in
 * either a math view or an HTML web view, and an optional solution video played by ExoPlayer. The
 * constructor also saves its inputs in the arguments bundle, and onViewCreated reads them back
 * when the fields are empty after recreation, then calls showQuestion. Previous and next buttons
 * are shown according to the position in the question list, and each gets a ClickHandler with its
 * own code. The player is released at pause or stop with its window, position and play flag saved,
 * and onResume rebuilds it through showQuestion.
 */
package app.course.detail;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.TestOptionAdapter;
import app.util.AppUtils;
import logging.Logger;

import com.ajju.education.R;
import com.tornevo.core.model.TestOptionModel;
import com.tornevo.core.model.TestQuestionModel;
import com.tornevo.core.model.TestQuestionSolutionModel;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.analytics.AnalyticsCollector;
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy;
import com.google.android.exoplayer2.util.Clock;
import com.google.android.exoplayer2.util.Util;

import im.delight.android.webview.AdvancedWebView;

import io.github.kexanie.library.MathView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class TestSolutionFragment extends BaseFragment {

    public AdvancedWebView questionWebView, solutionWebView;
    public RecyclerView optionList;
    /**
     * fullscreenIcon is looked up inside the player view only when a solution video exists.
     */
    public ImageView questionImage1 , questionImage2 , questionImage3 , solutionImage1 , solutionImage2 ,fullscreenIcon;
    public PlayerView playerView;
    public LinearLayout videoLayout,videoContainer;
    public Activity activity;
    public MathView questionMaths, solutionMaths;
    public TextView nextButton,previousButton;
    public SimpleExoPlayer player;
    /**
     * Playback state saved by releasePlayer and applied by showQuestion when it builds the next
     * player; on first use it plays from window 0 at position 0.
     */
    public boolean playWhenReady = true;
    public int currentWindow = START_INDEX;
    public long playbackPosition =0L;
    public boolean mIsVideoPrepared = false;
    /**
     * Static, so the instance field currentWindow can use it above its declaration.
     */
    public static final int START_INDEX = 0;

    public TestQuestionModel question;
    public TestQuestionSolutionModel solution;
    public List<TestQuestionModel> questionList = new ArrayList<>();
    public ArrayList<TestQuestionSolutionModel> solutionList = new ArrayList<>();
    public int questionIndex = 0;

    public TestSolutionFragment() {
    }

    public TestSolutionFragment(TestQuestionModel question, TestQuestionSolutionModel solution, List<TestQuestionModel> questionList, int questionIndex, ArrayList<TestQuestionSolutionModel> solutionList) {
        this.question = question;
        this.solution = solution;
        // A null or empty solution is swapped for a new empty model, so showQuestion has an object
        // to call getters on.
        if(AppUtils.isNullOrEmpty(solution)) this.solution = new TestQuestionSolutionModel();
        this.questionList = questionList;
        this.questionIndex = questionIndex;
        this.solutionList = solutionList;
        // Kept in the arguments too, which a fragment the system recreates is handed.
        Bundle arguments = new Bundle();
        arguments.putSerializable("question", question);
        arguments.putSerializable("solution", this.solution);
        // Copied into an ArrayList because the bundle needs a Serializable, which the List type
        // does not promise.
        arguments.putSerializable("questionList", new ArrayList<>(questionList));
        arguments.putSerializable("solutionList", solutionList);
        arguments.putInt("questionIndex", questionIndex);
        setArguments(arguments);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test_full_solution, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fields are empty only when the empty constructor ran, as on recreation, so in that
        // case the values come from the saved arguments.
        if (question == null && getArguments() != null) {
            question = (TestQuestionModel) getArguments().getSerializable("question");
            solution = (TestQuestionSolutionModel) getArguments().getSerializable("solution");
            questionList = (List<TestQuestionModel>) getArguments().getSerializable("questionList");
            solutionList = (ArrayList<TestQuestionSolutionModel>) getArguments().getSerializable("solutionList");
            questionIndex = getArguments().getInt("questionIndex");
        }

        videoLayout=view.findViewById(R.id.video_layout);
        questionWebView = view.findViewById(R.id.question_text);
        solutionWebView = view.findViewById(R.id.solution_text);
        solutionMaths = view.findViewById(R.id.solution_text_maths);
        questionMaths = view.findViewById(R.id.question_text_maths);
        optionList = view.findViewById(R.id.test_option_list);
        questionImage1 = view.findViewById(R.id.question_image);
        questionImage2 = view.findViewById(R.id.question_image2);
        questionImage3 = view.findViewById(R.id.question_image3);
        solutionImage1 = view.findViewById(R.id.solutionImage1);
        solutionImage2 = view.findViewById(R.id.solutionImage2);
        playerView = view.findViewById(R.id.video_view);
        videoContainer=view.findViewById(R.id.linearLayout);
        nextButton = view.findViewById(R.id.next);
        previousButton = view.findViewById(R.id.previous);
        // Kept for Glide and for orientation changes; showQuestion needs it set first.
        activity = getActivity();
        showQuestion(question);

    }

    /**
     * Uses the question passed in but the solution field, so the two must belong together.
     */
    public final void showQuestion(TestQuestionModel question) {
        Logger.log(question.toString());

        // Every image and the video block are reset first, so nothing from a previous question
        // stays on screen when the new one lacks a link.
        questionImage1.setVisibility(View.GONE);
        questionImage2.setVisibility(View.GONE);
        questionImage3.setVisibility(View.GONE);
        solutionImage1.setVisibility(View.GONE);
        solutionImage2.setVisibility(View.GONE);

        videoLayout.setVisibility(View.GONE);

        questionImage1.setImageDrawable(null);
        questionImage2.setImageDrawable(null);
        questionImage3.setImageDrawable(null);
        solutionImage1.setImageDrawable(null);
        solutionImage2.setImageDrawable(null);

        if (!(AppUtils.isNullOrEmpty(question.getImageLink1()))) {
            questionImage1.setVisibility(View.VISIBLE);
            Glide.with(activity).load(question.getImageLink1()).into(questionImage1);
        }
        if (!(AppUtils.isNullOrEmpty(question.getImageLink2()))) {
            questionImage2.setVisibility(View.VISIBLE);
            Glide.with(activity).load(question.getImageLink2()).into(questionImage2);
        }
        if (!(AppUtils.isNullOrEmpty(question.getImageLink3()))) {
            questionImage3.setVisibility(View.VISIBLE);
            Glide.with(activity).load(question.getImageLink3()).into(questionImage3);
        }

        if (!(AppUtils.isNullOrEmpty(solution.getSolution_image_1()))) {
            Logger.log("Solution 1 Image Present");
            solutionImage1.setVisibility(View.VISIBLE);
            Glide.with(activity).load(solution.getSolution_image_1()).into(solutionImage1);
        }
        if (!(AppUtils.isNullOrEmpty(solution.getSolution_image_2()))) {
            Logger.log("Solution 2 Image Present");
            solutionImage2.setVisibility(View.VISIBLE);
            Glide.with(activity).load(solution.getSolution_image_2()).into(solutionImage2);
        }

        // The answer is a comma-separated list of option numbers: "1,3" becomes [1, 3]. A piece
        // that is not a plain integer, such as " 3" with a space, throws NumberFormatException.
        String[] answers = question.getAnswer().split(",");
        ArrayList<Integer> answerList = new ArrayList<>();
        for (int i = 0; i < answers.length; i++) answerList.add(Integer.parseInt(answers[i]));

        ArrayList<TestOptionModel> optionModels = new ArrayList<>();
        // The options are copied into a new list for the adapter.
        optionModels.addAll(question.getTestOptionModelArrayList());

        TestOptionAdapter optionAdapter = new TestOptionAdapter(optionModels, getContext(), answerList);
        optionList.setLayoutManager(new LinearLayoutManager(getContext()));
        optionList.setAdapter(optionAdapter);

        // With no question text, the text views keep whatever state they had.
        if (!(AppUtils.isNullOrEmpty(question)) && !AppUtils.isNullOrEmpty(question.getQuestion())) {
            // Text holding a closing math tag goes to the math view and anything else is loaded as
            // HTML; the view not used is hidden.
            if (question.getQuestion().contains("</math>")) {
                questionWebView.setVisibility(View.GONE);
                questionMaths.setVisibility(View.VISIBLE);
                questionMaths.setText(question.getQuestion());
            } else {
                questionWebView.setVisibility(View.VISIBLE);
                questionMaths.setVisibility(View.GONE);
                questionWebView.loadHtml(question.getQuestion());
            }
        }

        // The same rule applies to the solution text, with no empty check first.
        if(solution.getSolutionText().contains("</math>")){
            solutionWebView.setVisibility(View.GONE);
            solutionMaths.setVisibility(View.VISIBLE);
            solutionMaths.setText(solution.getSolutionText());
        } else {
            solutionWebView.setVisibility(View.VISIBLE);
            solutionMaths.setVisibility(View.GONE);
            solutionWebView.loadHtml(solution.getSolutionText());
        }


        if(AppUtils.isNullOrEmpty(solution.getSolutionVideo()))
        {
            videoLayout.setVisibility(View.GONE);
        }
        else
            {
                videoLayout.setVisibility(View.VISIBLE);

                // This first player is bound to the view, then released below and replaced by one
                // built with the custom load control.
                player = new SimpleExoPlayer.Builder(getContext()).build();

                fullscreenIcon=playerView.findViewById(R.id.exo_fullscreen_icon);
                fullscreenIcon.setVisibility(View.GONE);
                // The icon is hidden but still gets a ClickHandler with code 2.
                fullscreenIcon.setOnClickListener(new ClickHandler(this,2));

                playerView.setPlayer(player);

                String link=solution.getSolutionVideo();
                Logger.log("initializePlayer : "+link);

                if (player != null) player.release();
                // Measures bandwidth during playback.
                DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter.Builder(getActivity()).build();
                DefaultTrackSelector trackSelector =
                        new DefaultTrackSelector(getContext());
                // Produces Extractor instances for parsing the media data.
                DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

                // Load control with custom buffer durations
                DefaultAllocator allocator = new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE);

                // Buffers hold 60,000 to 120,000 ms of media; playback starts once 2,500 ms is
                // buffered, or 5,000 ms after a rebuffer.
                int minBufferMs = 60 * 1000;
                int maxBufferMs = 2 * minBufferMs;
                int bufferForPlaybackMs = 5 * 500;
                int bufferForPlaybackAfterRebufferMs = 5 * 1000;

                DefaultLoadControl loadControl = new DefaultLoadControl.Builder().setAllocator(allocator).setBufferDurationsMs(minBufferMs, maxBufferMs,
                        bufferForPlaybackMs, bufferForPlaybackAfterRebufferMs).build();

                player = new SimpleExoPlayer.Builder(getContext(), new DefaultRenderersFactory(getContext()), trackSelector, new DefaultMediaSourceFactory(getContext(), new DefaultExtractorsFactory()), loadControl, bandwidthMeter, new AnalyticsCollector(Clock.DEFAULT)).build();
                playerView.setPlayer(player);
                Uri uri = Uri.parse(link);
                // Builds data sources with a fixed user agent string and no transfer listener.
                DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(activity, "Sample Academy", null);
                MediaItem mediaItem = MediaItem.fromUri(uri);
                ProgressiveMediaSource.Factory mediaSourceFactory = new ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory);
                DefaultDrmSessionManagerProvider drmSessionManagerProvider = new DefaultDrmSessionManagerProvider();
                DefaultLoadErrorHandlingPolicy loadErrorHandlingPolicy = new DefaultLoadErrorHandlingPolicy();
                // 1024 × 1024 = 1,048,576 bytes are loaded between checks on whether to keep
                // loading.
                int continueLoadingCheckIntervalBytes = 1024 * 1024;
                // Fails at once if the media item carries no playback properties, before the
                // source is built from it.
                Objects.requireNonNull(mediaItem.playbackProperties);
                // This is the MediaSource representing the media to be played.
                ProgressiveMediaSource videoSource = mediaSourceFactory.setDrmSessionManager(
                        drmSessionManagerProvider.get(mediaItem)).setLoadErrorHandlingPolicy(loadErrorHandlingPolicy)
                        .setContinueLoadingCheckIntervalBytes(continueLoadingCheckIntervalBytes).createMediaSource(mediaItem);

                // Order matters: set the play flag, seek to the saved window and position, add the
                // source with resetPosition false so the seek stands, then prepare. On a first
                // show this plays at once from window 0, position 0.
                player.setPlayWhenReady(playWhenReady);
                player.seekTo(currentWindow, playbackPosition);
                player.setMediaSources(Collections.singletonList(videoSource), false);
                player.prepare();

                playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

            }

        // Previous is hidden on the first question and next on the last; in a list of 5, index 4
        // hides next, and a one-question list hides both.
        if(questionIndex == START_INDEX) {
            previousButton.setVisibility(View.GONE);
        } else {
            previousButton.setVisibility(View.VISIBLE);
        }

        if(questionIndex == (questionList.size() - 1)) {
            nextButton.setVisibility(View.GONE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }

        // Each button gets a ClickHandler with this fragment and a code: 0 for the previous button
        // and 1 for the next.
        previousButton.setOnClickListener(new ClickHandler(this,0));
        nextButton.setOnClickListener(new ClickHandler(this,1));

    }

    @Override
    public void onStop() {
        super.onStop();
        // From API 24 the player lives until stop; below that it is released at pause.
        if (Util.SDK_INT >= 24)
            releasePlayer();
    }

    /**
     * Rerunning showQuestion also redraws images, options and texts, and the new player seeks to
     * the window and position that releasePlayer saved.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A player released at pause or stop is built again, where it was left.
        if (player == null && playerView != null && !AppUtils.isNullOrEmpty(solution.getSolutionVideo())) showQuestion(question);
    }
    @Override
    public void onPause() {
        super.onPause();
        if (Util.SDK_INT < 24)
            releasePlayer();

    }
    /**
     * Saves the play flag, position and window before releasing, then sets player to null so
     * onResume can tell a rebuild is needed; does nothing when no player exists.
     */
    public final void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.release();
            player = null;
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In landscape the video container fills its parent's height, and in portrait it takes a
        // fixed dimension; in both cases the activity's requested orientation is set to match.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            videoContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            videoContainer.requestLayout();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            Logger.log("setPortrait");
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            videoContainer.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.potrairtsize2);
            videoContainer.requestLayout();
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases a player if one is still held at destroy time.
        if (player != null) player.release();
    }
}
