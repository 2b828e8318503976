/*
 * Inflates fragment_course_detail and caches its views: the price and feature texts, the faculty
 * list, the purchase and request actions, and the demo video areas. The constructor finds each
 * field once, and the screen's code then reads fields instead of searching the tree. Only inflate
 * builds it, and it passes no parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ajju.education.R;

/** Binding of the course detail screen (layout fragment_course_detail). */
public class FragmentCourseDetailBinding implements ViewBinding {
    private final View root;
    /**
     * Most parts are held as plain View, description among them. Callers can toggle visibility and
     * set clicks on them but need a cast for anything type-specific.
     */
    public final View facultyLayout, showDemoPdf, courseInstallment, buyCourse, rupeeMrp, free, requestDemo, requestEmi,
            webViewlayout, playerLayout, imageOutline, thumbnail, playVideo, priceLayout, viewCourse, playerView, description;
    public final RecyclerView facultyRecycler;
    public final TextView name, price, mrp, discountRange, feature1, feature2, feature3, feature4, feature5;

    private FragmentCourseDetailBinding(View root) {
        this.root = root;
        facultyLayout = root.findViewById(R.id.faculty_layout);
        showDemoPdf = root.findViewById(R.id.show_demo_pdf);
        courseInstallment = root.findViewById(R.id.course_installment);
        buyCourse = root.findViewById(R.id.buy_course);
        rupeeMrp = root.findViewById(R.id.rupee_mrp);
        free = root.findViewById(R.id.free);
        requestDemo = root.findViewById(R.id.request_demo);
        requestEmi = root.findViewById(R.id.request_emi);
        webViewlayout = root.findViewById(R.id.web_viewlayout);
        playerLayout = root.findViewById(R.id.player_layout);
        imageOutline = root.findViewById(R.id.image_outline);
        thumbnail = root.findViewById(R.id.thumbnail);
        // This id is written in camel case, unlike the snake-case ids around it. It must match the
        // layout's id exactly, or the field stays null.
        playVideo = root.findViewById(R.id.playVideo);
        priceLayout = root.findViewById(R.id.price_layout);
        viewCourse = root.findViewById(R.id.view_course);
        playerView = root.findViewById(R.id.player_view);
        description = root.findViewById(R.id.description);
        facultyRecycler = root.findViewById(R.id.faculty_recycler);
        name = root.findViewById(R.id.name);
        price = root.findViewById(R.id.price);
        mrp = root.findViewById(R.id.mrp);
        discountRange = root.findViewById(R.id.discount_range);
        // The five feature texts map in order to feature_1 through feature_5.
        feature1 = root.findViewById(R.id.feature_1);
        feature2 = root.findViewById(R.id.feature_2);
        feature3 = root.findViewById(R.id.feature_3);
        feature4 = root.findViewById(R.id.feature_4);
        feature5 = root.findViewById(R.id.feature_5);
    }

    public static FragmentCourseDetailBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied.
        return new FragmentCourseDetailBinding(inflater.inflate(R.layout.fragment_course_detail, null, false));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
