/*
 * Holds references to the quiz result screen's views: score, rank and accuracy texts, the layouts
 * around them, and the buttons for sharing, solutions, another quiz and going home. Like the other
 * constructor-built bindings, it stores only the views it is given and looks nothing up. getRoot
 * returns the FrameLayout passed as root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Binding of the quiz result screen (layout fragment_over_view). */
public class QuizOverviewBinding implements ViewBinding {
    /**
     * The FrameLayout at the top of the screen, returned by getRoot.
     */
    public final FrameLayout root;
    /**
     * Seven TextViews, several of them label and value pairs such as score and yourScore, or rank
     * and yourRank.
     */
    public final TextView accuracy, rank, review, score, testLabel, yourRank, yourScore;
    public final LinearLayout accuracyLayout, rankLayout, shareLayout, testLayout, testSeriesButton, topScorer, viewSolutions;
    public final RelativeLayout attemptAnotherQuiz, backToHome, bottomButtonHolder, mainLayout;
    public final ImageView homeIcon, overviewImage;

    /**
     * Twenty-one arguments, many of the same type. Two TextViews or LinearLayouts in swapped
     * places compile fine but end up bound to the wrong fields, so the caller must keep this
     * order.
     */
    public QuizOverviewBinding(FrameLayout root, TextView accuracy, LinearLayout accuracyLayout,
                               RelativeLayout attemptAnotherQuiz, RelativeLayout backToHome,
                               RelativeLayout bottomButtonHolder, ImageView homeIcon, RelativeLayout mainLayout,
                               ImageView overviewImage, TextView rank, LinearLayout rankLayout, TextView review,
                               TextView score, LinearLayout shareLayout, TextView testLabel, LinearLayout testLayout,
                               LinearLayout testSeriesButton, LinearLayout topScorer, LinearLayout viewSolutions,
                               TextView yourRank, TextView yourScore) {
        // Plain assignments with no null check, so a missing view shows up only when it is first
        // used.
        this.root = root;
        this.accuracy = accuracy;
        this.accuracyLayout = accuracyLayout;
        this.attemptAnotherQuiz = attemptAnotherQuiz;
        this.backToHome = backToHome;
        this.bottomButtonHolder = bottomButtonHolder;
        this.homeIcon = homeIcon;
        this.mainLayout = mainLayout;
        this.overviewImage = overviewImage;
        this.rank = rank;
        this.rankLayout = rankLayout;
        this.review = review;
        this.score = score;
        this.shareLayout = shareLayout;
        this.testLabel = testLabel;
        this.testLayout = testLayout;
        this.testSeriesButton = testSeriesButton;
        this.topScorer = topScorer;
        this.viewSolutions = viewSolutions;
        this.yourRank = yourRank;
        this.yourScore = yourScore;
    }

    @Override
    public View getRoot() {
        // Gives back the FrameLayout root, widened to View for ViewBinding.
        return root;
    }
}
