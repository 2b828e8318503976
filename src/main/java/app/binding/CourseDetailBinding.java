/*
 * Wraps an already inflated course explore view and finds each of its parts once. The screen's
 * code then reaches the banner, counts, prices, video player and the faculty and FAQ lists through
 * fields. bind does no inflation: the caller owns the view and passes its root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ajju.education.R;
import com.google.android.exoplayer2.ui.PlayerView;

/** Binding of the course explore screen (layout new_course_detail_fragment_layout). */
public class CourseDetailBinding implements ViewBinding {
    private final View root;
    /**
     * Section containers and buttons are kept as plain View, so only View methods such as
     * visibility and clicks are reachable without a cast.
     */
    public final View featuresLayout, startEndLayout, descriptionLayout, faqLayout, facultyLayout, videoCard, videoPlayButton, freeButton, buyButton;
    public final RecyclerView facultyRecycler, faqRecycler;
    public final ImageView volumeControl, courseBanner;
    public final NestedScrollView scroll;
    public final PlayerView exoPlayerView;
    /**
     * Text fields for the counts, dates, prices and description. dppsCount and dppssCount map to
     * two separate ids.
     */
    public final TextView lectureCount, dppsCount, dppssCount, testsCount, startTime, endTime, mrp, discountRange, price, description;

    private CourseDetailBinding(View root) {
        this.root = root;
        // All lookups run once here. A wrong root, or an id absent from the layout, leaves the
        // field null, and the failure only shows at its first use.
        featuresLayout = root.findViewById(R.id.features_layout);
        startEndLayout = root.findViewById(R.id.start_end_layout);
        descriptionLayout = root.findViewById(R.id.description_layout);
        faqLayout = root.findViewById(R.id.faq_layout);
        facultyLayout = root.findViewById(R.id.faculty_layout);
        videoCard = root.findViewById(R.id.video_card);
        videoPlayButton = root.findViewById(R.id.video_play_button);
        freeButton = root.findViewById(R.id.free_button);
        buyButton = root.findViewById(R.id.buy_button);
        facultyRecycler = root.findViewById(R.id.faculty_recycler);
        faqRecycler = root.findViewById(R.id.faq_recycler);
        volumeControl = root.findViewById(R.id.volume_control);
        courseBanner = root.findViewById(R.id.course_banner);
        scroll = root.findViewById(R.id.scroll);
        exoPlayerView = root.findViewById(R.id.exo_player_view);
        lectureCount = root.findViewById(R.id.lecture_count);
        dppsCount = root.findViewById(R.id.dpps_count);
        dppssCount = root.findViewById(R.id.dppss_count);
        testsCount = root.findViewById(R.id.tests_count);
        startTime = root.findViewById(R.id.start_time);
        endTime = root.findViewById(R.id.end_time);
        mrp = root.findViewById(R.id.mrp);
        discountRange = root.findViewById(R.id.discount_range);
        price = root.findViewById(R.id.price);
        description = root.findViewById(R.id.description);
    }

    /**
     * Takes the view as given. findViewById searches that view and its descendants, so the
     * layout's root must be passed.
     */
    public static CourseDetailBinding bind(View view) {
        return new CourseDetailBinding(view);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
