/*
 * Shows the result of a quiz attempt: the score as correct/total, with an image, colour and review
 * text chosen by whether more than half the answers were correct. It also sets click listeners on
 * the home, another-quiz, solutions and test-series views. The constructor copies the attempt's
 * counts into the arguments, and onViewCreated reads them back before use. onViewCreated then asks
 * RankViewModel for the user's rank and for pop-ups, passing this fragment to both callbacks as
 * their QuizResultListener. showRankLoading drives a progress dialog and showPopUp a pop-up
 * dialog, and the pop-up is dismissed on pause, stop and destroy.
 */
package app.course.detail;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.tornevo.core.activity.MainActivity;
import com.tornevo.core.model.AttemptType;
import com.tornevo.core.model.PopUpModel;
import com.tornevo.core.model.QuizQuestionsModel;
import com.tornevo.core.model.QuizTitleModel;
import com.tornevo.core.model.TilesModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ajju.education.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import app.binding.QuizPopupBinding;
import app.binding.QuizOverviewBinding;
import app.callback.PopUpCallback;
import app.callback.QuizViewModel;
import app.callback.RankCallback;
import app.callback.RankViewModel;
import com.google.gson.Gson;
import app.listener.QuizResultListener;
import androidx.core.content.ContextCompat;
import app.ui.TextResourceHelper;
import app.util.FragmentNavigator;
import androidx.viewbinding.ViewBindings;
import app.util.AppUtils;

public class QuizOverviewFragment extends BaseFragment implements QuizResultListener{
    /**
     * Number of questions in the attempt, taken from the constructor's size argument rather than
     * from the answer map.
     */
    public int totalCount;
    /**
     * Size of the list the answer map holds under AttemptType.correct.
     */
    public int correctCount;
    public String examName;
    public boolean isRanked;
    public int quizId;
    public RankViewModel rankViewModel;
    public int containerId;
    public Dialog dialog;
    /**
     * Created in onViewCreated and used only by showPopUp to pick one pop-up.
     */
    public Random random;
    /**
     * Inflated once in onViewCreated and set as the content of dialog; showPopUp fills its title
     * and image before showing the dialog.
     */
    public QuizPopupBinding popupBinding;
    /**
     * Captured in onViewCreated; openHome either swaps fragments in it or finishes it.
     */
    public Activity activity;
    /**
     * Created in onViewCreated; showRankLoading(true) needs it to exist, while its false branch
     * tolerates null.
     */
    public ProgressDialog progressDialog;
    public QuizOverviewBinding binding;
    /**
     * Needs the answer map to contain AttemptType.correct and the quiz id to be numeric; otherwise
     * this throws NullPointerException or NumberFormatException before any argument is stored.
     */
    public QuizOverviewFragment(QuizTitleModel quizTitleModel, int size, boolean isRanked, int containerId, HashMap<AttemptType, List<QuizQuestionsModel>> questionsModels){
        this.totalCount = size;
        this.correctCount = questionsModels.get(AttemptType.correct).size();
        this.examName = quizTitleModel.getExam();
        this.isRanked = isRanked;
        this.quizId = Integer.parseInt(quizTitleModel.getId());
        this.containerId = containerId;
        // Kept in the arguments too, which a fragment the system recreates is handed.
        Bundle arguments = new Bundle();
        // The order total, correct, quiz id, container id must match indexes 0 to 3 read back in
        // onViewCreated; for 10 questions with 6 correct the array starts {10, 6, ...}.
        arguments.putIntArray("counts", new int[]{totalCount, correctCount, quizId, containerId});
        arguments.putString("examName", examName);
        arguments.putBoolean("isRanked", isRanked);
        setArguments(arguments);
    }

    /**
     * Used when the system recreates the fragment; the values then come only from the saved
     * arguments.
     */
    public QuizOverviewFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.ajju.education.R.layout.fragment_over_view, container, false);
        // Bind the required views; the id of the first missing one is reported below
        int missingId = com.ajju.education.R.id.accuracy;
        // missingId is advanced just before each lookup, so when a lookup returns null the chain
        // falls through to the throw carrying that lookup's id.
        TextView accuracy = ViewBindings.findChildViewById(view, com.ajju.education.R.id.accuracy);
        if (accuracy != null) {
            missingId = com.ajju.education.R.id.accuracy_layout;
            LinearLayout accuracyLayout = ViewBindings.findChildViewById(view, com.ajju.education.R.id.accuracy_layout);
            if (accuracyLayout != null) {
                missingId = com.ajju.education.R.id.attempt_another_quiz;
                RelativeLayout attemptAnotherQuiz = ViewBindings.findChildViewById(view, com.ajju.education.R.id.attempt_another_quiz);
                if (attemptAnotherQuiz != null) {
                    missingId = com.ajju.education.R.id.back_to_home;
                    RelativeLayout backToHome = ViewBindings.findChildViewById(view, com.ajju.education.R.id.back_to_home);
                    if (backToHome != null) {
                        missingId = com.ajju.education.R.id.bottom_button_holder;
                        RelativeLayout bottomButtonHolder = ViewBindings.findChildViewById(view,
                                com.ajju.education.R.id.bottom_button_holder);
                        if (bottomButtonHolder != null) {
                            missingId = com.ajju.education.R.id.homeIcon;
                            ImageView homeIcon = ViewBindings.findChildViewById(view, com.ajju.education.R.id.homeIcon);
                            if (homeIcon != null) {
                                missingId = com.ajju.education.R.id.main_layout;
                                RelativeLayout mainLayout = ViewBindings.findChildViewById(view,
                                        com.ajju.education.R.id.main_layout);
                                if (mainLayout != null) {
                                    missingId = com.ajju.education.R.id.overview_image;
                                    ImageView overviewImage = ViewBindings.findChildViewById(view,
                                            com.ajju.education.R.id.overview_image);
                                    if (overviewImage != null) {
                                        missingId = com.ajju.education.R.id.rank;
                                        TextView rank = ViewBindings.findChildViewById(view, com.ajju.education.R.id.rank);
                                        if (rank != null) {
                                            missingId = com.ajju.education.R.id.rank_layout;
                                            LinearLayout rankLayout = ViewBindings.findChildViewById(view,
                                                    com.ajju.education.R.id.rank_layout);
                                            if (rankLayout != null) {
                                                missingId = com.ajju.education.R.id.review;
                                                TextView review = ViewBindings.findChildViewById(view,
                                                        com.ajju.education.R.id.review);
                                                if (review != null) {
                                                    missingId = com.ajju.education.R.id.score;
                                                    TextView score = ViewBindings.findChildViewById(view,
                                                            com.ajju.education.R.id.score);
                                                    if (score != null) {
                                                        missingId = com.ajju.education.R.id.share_layout;
                                                        LinearLayout shareLayout = ViewBindings.findChildViewById(view,
                                                                com.ajju.education.R.id.share_layout);
                                                        if (shareLayout != null) {
                                                            missingId = com.ajju.education.R.id.test_label;
                                                            TextView testLabel = ViewBindings.findChildViewById(view,
                                                                    com.ajju.education.R.id.test_label);
                                                            if (testLabel != null) {
                                                                missingId = com.ajju.education.R.id.test_layout;
                                                                LinearLayout testLayout = ViewBindings.findChildViewById(view,
                                                                        com.ajju.education.R.id.test_layout);
                                                                if (testLayout != null) {
                                                                    missingId = com.ajju.education.R.id.test_series_button;
                                                                    LinearLayout testSeriesButton = ViewBindings.findChildViewById(view,
                                                                            com.ajju.education.R.id.test_series_button);
                                                                    if (testSeriesButton != null) {
                                                                        missingId = com.ajju.education.R.id.top_scorer;
                                                                        LinearLayout topScorer = ViewBindings.findChildViewById(view,
                                                                                com.ajju.education.R.id.top_scorer);
                                                                        if (topScorer != null) {
                                                                            missingId = com.ajju.education.R.id.view_solutions;
                                                                            LinearLayout viewSolutions = ViewBindings.findChildViewById(view,
                                                                                    com.ajju.education.R.id.view_solutions);
                                                                            if (viewSolutions != null) {
                                                                                missingId = com.ajju.education.R.id.your_rank;
                                                                                TextView yourRank = ViewBindings.findChildViewById(view,
                                                                                        com.ajju.education.R.id.your_rank);
                                                                                if (yourRank != null) {
                                                                                    missingId = com.ajju.education.R.id.your_score;
                                                                                    TextView yourScore = ViewBindings.findChildViewById(view,
                                                                                            com.ajju.education.R.id.your_score);
                                                                                    if (yourScore != null) {
                                                                                        // Reached only once every looked-up view was found;
                                                                                        // the layout root must be a FrameLayout or this cast
                                                                                        // throws ClassCastException.
                                                                                        FrameLayout root = (FrameLayout) view;
                                                                                        this.binding = new QuizOverviewBinding(root, accuracy, accuracyLayout,
                                                                                                attemptAnotherQuiz, backToHome, bottomButtonHolder,
                                                                                                homeIcon, mainLayout, overviewImage, rank,
                                                                                                rankLayout, review, score, shareLayout,
                                                                                                testLabel, testLayout, testSeriesButton, topScorer,
                                                                                                viewSolutions, yourRank, yourScore);
                                                                                        return root;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are present after the full constructor, or after the system restores a
        // fragment that had them; the values read here replace the fields, and "counts" must hold
        // four entries.
        if (getArguments() != null) {
            int[] counts = getArguments().getIntArray("counts");
            totalCount = counts[0];
            correctCount = counts[1];
            quizId = counts[2];
            containerId = counts[3];
            examName = getArguments().getString("examName");
            isRanked = getArguments().getBoolean("isRanked");
        }
        activity = getActivity();
        random = new Random();
        QuizViewModel quizViewModel = new ViewModelProvider(this).get(QuizViewModel.class);
        rankViewModel = new ViewModelProvider(this).get(RankViewModel.class);
        progressDialog = new ProgressDialog(this.context);
        dialog = new Dialog(this.context);
        // The pop-up is built once here as a white, title-less window whose content is the popup
        // binding's root; showPopUp only fills it and shows it.
        popupBinding = QuizPopupBinding.inflate(getLayoutInflater());
        // Window features must be requested before setContentView, otherwise the framework throws,
        // so this call stays ahead of the content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        dialog.setContentView(popupBinding.getRoot());
        // Each clickable view gets an OverviewClickListener with its own integer code: 0 back to
        // home, 1 another quiz, 2 solutions, and further down 3 the pop-up close button, 4 the
        // test-series button and 5 the home icon.
        binding.backToHome.setOnClickListener(new OverviewClickListener(this, 0));
        binding.attemptAnotherQuiz.setOnClickListener(new OverviewClickListener(this, 1));
        binding.viewSolutions.setOnClickListener(new OverviewClickListener(this, 2));
        // Integer division sets the bar: with 10 questions 10/2 = 5, so 5 correct takes the
        // low-score branch and 6 the high one; with 7 questions 7/2 = 3, so 3 is low and 4 high.
        // An empty quiz, 0 of 0, is low.
        if(correctCount <= (totalCount / 2)){
            binding.overviewImage.setImageResource(com.ajju.education.R.drawable.ic_quiz_complete_icon);
            binding.score.setTextColor(ContextCompat.getColor(this.context, com.ajju.education.R.color.red_500));
            TextResourceHelper.setText(this.context, com.ajju.education.R.string.bad_score_overview, binding.review);
        } else {
            binding.overviewImage.setImageResource(com.ajju.education.R.drawable.good_score);
            binding.score.setTextColor(ContextCompat.getColor(this.context, com.ajju.education.R.color.green_400));
            TextResourceHelper.setText(this.context, com.ajju.education.R.string.good_score_overview, binding.review);
        }
        // Shown as correct/total, for example "6/10".
        binding.score.setText(String.format("%s/%s", correctCount, totalCount));
        // Accuracy and rank rows start hidden, as do your-rank and top-scorer below, while the
        // test-series button is made visible.
        binding.accuracyLayout.setVisibility(View.GONE);
        binding.rankLayout.setVisibility(View.GONE);
        binding.testSeriesButton.setVisibility(View.VISIBLE);
        binding.testSeriesButton.setOnClickListener(new OverviewClickListener(this, 4));
        binding.homeIcon.setOnClickListener(new OverviewClickListener(this, 5));
        // Setting even a null listener makes a view clickable, so taps on the main layout are
        // consumed with no action instead of reaching views beneath it.
        binding.mainLayout.setOnClickListener(null);

        binding.yourRank.setVisibility(View.GONE);
        binding.topScorer.setVisibility(View.GONE);

        // Request the rank for this attempt
        String userId = loginManager.getUserId();
        // The progress dialog opens before the request is enqueued so it is up while the rank
        // loads; showRankLoading(false) closes it, and onDestroy calls that too.
        if (this.rankViewModel.isOnline()) {
            showRankLoading(true);
            // The server gets the quiz id, the user id and both counts, for example 6 correct of
            // 10.
            this.rankViewModel.api.getQuizRank(quizId, userId, correctCount, totalCount)
                    .enqueue(new RankCallback(this, this.rankViewModel));
        } else {
            // When offline, no request is made and the error handler gets this fragment and 1001;
            // the same happens once more for the pop-up request below.
            this.rankViewModel.handleError(this, 1001);
        }
        // The pop-up request is independent of the rank request; both start in the same pass when
        // online. The user id here comes from the view model's login manager.
        if (this.rankViewModel.isOnline()) {
            this.rankViewModel.api.getPopUps(0, this.rankViewModel.loginManager.getUserId())
                    .enqueue(new PopUpCallback(this, this.rankViewModel));
        } else {
            this.rankViewModel.handleError(this, 1001);
        }
    }

    /**
     * Inside MainActivity the content area is replaced with a home screen chosen by the saved
     * TILES_CONFIG JSON; from any other activity the activity is finished.
     */
    public void openHome() {
        if (activity instanceof MainActivity) {
            // Gson returns null for a null string, so with no saved config tilesModel is null and
            // the HomeFragment branch is taken.
            TilesModel tilesModel = new Gson().fromJson(sharedPreferences.getString("TILES_CONFIG", null), TilesModel.class);
            // The || short-circuits, so isActive() is read only on a model that
            // AppUtils.isNullOrEmpty does not report as empty; only the value 1 leads to
            // TilesFragment.
            if (AppUtils.isNullOrEmpty(tilesModel) || tilesModel.isActive() != 1) {
                FragmentNavigator.replace(this.context, R.id.content, new HomeFragment(), "HomeFragment");
            } else {
                FragmentNavigator.replace(this.context, R.id.content, new TilesFragment(), TilesFragment.class.getSimpleName());
            }
        } else {
            activity.finish();
        }
    }

    /**
     * Only dismisses a dialog that exists and is showing, so onPause, onStop and onDestroy can
     * each call it in turn.
     */
    public void dismissDialog(){
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
        // A rank still loading leaves its progress dialog, which goes with the screen.
        showRankLoading(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pop-up does not outlive a pause; it reappears only through a later showPopUp call.
        dismissDialog();
    }

    @Override
    public void onStop() {
        super.onStop();
        dismissDialog();
    }

    /**
     * Picks one pop-up at random. The index lies in [0, size), so with 4 entries it is 0 to 3. A
     * list that AppUtils.isNullOrEmpty reports as empty shows nothing. The close and card listeners
     * are attached even when the dialog is not shown, and the card click receives the chosen
     * pop-up.
     */
    @Override
    public void showPopUp(ArrayList<PopUpModel> popUpModelArrayList) {
        if(!AppUtils.isNullOrEmpty(popUpModelArrayList)){
            final int index = random.nextInt(popUpModelArrayList.size());
            PopUpModel popUpModel = popUpModelArrayList.get(index);
            // Both title and image link must be non-null, and both must be non-empty for the
            // dialog to appear.
            if (!popUpModel.getTitle().isEmpty() && !popUpModel.getImageLink().isEmpty()) {
                ((TextView)popupBinding.title).setText(popUpModel.getTitle());
                // The image is loaded only when context is set, yet the dialog is shown either
                // way; DiskCacheStrategy.ALL keeps both the downloaded and the resized image on
                // disk.
                if(context != null){
                    Glide.with(context).load(popUpModel.getImageLink()).diskCacheStrategy(DiskCacheStrategy.ALL).into((ImageView) popupBinding.image);
                }
                dialog.show();
            }
            popupBinding.closeButton.setOnClickListener(new OverviewClickListener(this, 3));
            popupBinding.card.setOnClickListener(new PopupClickListener(this, popUpModel));
        }
    }

    @Override
    public void showRankLoading(boolean isShow) {
        if(isShow){
            progressDialog.setMessage("Calculating Rank...");
            progressDialog.show();
        } else {
            if(progressDialog != null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        }
    }
}
