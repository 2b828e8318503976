/*
 * Each constructor fills the eight Object fields with the parts of one layout, in that layout's
 * own parameter order, and fixes layoutId. A field name does not mean the same role across
 * layouts: root is a ConstraintLayout in layout 2 and a FrameLayout in layout 15, and in layout 18
 * the fields hold calendar styles and a Paint instead of views. The three static factories find
 * children by id and select a constructor purely by argument types: bindShareItem yields layout
 * 10, bindScoreOverview layout 15 and inflate layout 0. getRootLayout and getHeaderLayout read
 * fields back through type checks, so callers must know layoutId before casting any other field.
 */
package app.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.razorpay.R;
import com.rd.PageIndicatorView;
import com.smarteist.autoimageslider.SliderView;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.R.styleable;
import com.google.android.material.datepicker.CalendarItemStyles;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;

import includes.ToolbarBinding;
import io.github.kamaravichow.shelftabs.VerticalTabLayout;
import io.github.kexanie.library.MathView;

// One holder shared by several layouts; layoutId tells which layout the fields belong to.
public final class LayoutBinding {

    /**
     * Declared as Object because its type differs per layout. The constructors set it to a
     * LinearLayout, ConstraintLayout, RelativeLayout, FrameLayout or, in layout 18, a calendar
     * style.
     */
    public final Object root;
    public final Object primary;
    public final Object container;

    public final Object titleView;
    public final Object footer;
    public final Object extra;
    public final Object subtitleView;
    public final Object header;

    /**
     * Values 0 to 18 are set by the constructors, whose declaration order does not follow the ids.
     * Since constructors differ only by parameter types, a new layout needs a parameter type
     * sequence no existing constructor uses.
     */
    public final int layoutId;

    /**
     * Layout 2 has a ConstraintLayout root, so getRootLayout returns it through its
     * non-LinearLayout check rather than through the switch.
     */
    public LayoutBinding(ConstraintLayout root, Button container, TextView titleView, EditText primary, ImageView footer, EditText extra, TextView subtitleView, TextView header) {
        layoutId = 2;
        this.root = root;
        this.container = container;
        this.titleView = titleView;
        this.primary = primary;
        this.footer = footer;
        this.extra = extra;
        this.subtitleView = subtitleView;
        this.header = header;
    }

    /**
     * In layout 1 the RelativeLayout sits in header, and getHeaderLayout reads header instead of
     * container for this id.
     */
    public LayoutBinding(RelativeLayout header, LinearLayout root, RecyclerView primary, LinearLayout container, Button footer, TextView titleView, ToolbarBinding extra, TextView subtitleView) {
        layoutId = 1;
        this.header = header;
        this.root = root;
        this.primary = primary;
        this.container = container;
        this.footer = footer;
        this.titleView = titleView;
        this.extra = extra;
        this.subtitleView = subtitleView;
    }

    /**
     * Built by inflate from activity_all_subject. Its container is a LinearLayout, so
     * getHeaderLayout returns it only as a plain View.
     */
    public LayoutBinding(LinearLayout root, RecyclerView primary,TextView titleView, TextView subtitleView, SwipeRefreshLayout footer, LinearLayout container, TextView header, ToolbarBinding extra) {
        layoutId = 0;
        this.root = root;
        this.primary = primary;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.footer = footer;
        this.container = container;
        this.header = header;
        this.extra = extra;
    }

    /**
     * Layout 3 mixes library views into the fields: a MaterialSpinner in primary, a MathView in
     * header and a PlayerView in footer.
     */
    public LayoutBinding(LinearLayout root, TextView titleView, LinearLayout container, MaterialSpinner primary, TextView subtitleView, MathView header, ToolbarBinding extra, PlayerView footer) {
        layoutId = 3;
        this.root = root;
        this.titleView = titleView;
        this.container = container;
        this.primary = primary;
        this.subtitleView = subtitleView;
        this.header = header;
        this.extra = extra;
        this.footer = footer;
    }

    /**
     * In layout 4 container is a RelativeLayout, so getHeaderLayout reaches its case 4 and returns
     * container.
     */
    public LayoutBinding(RelativeLayout container, FrameLayout header, FloatingActionButton footer, TextView titleView, LinearLayout root, TextView subtitleView, RecyclerView primary, ToolbarBinding extra) {
        layoutId = 4;
        this.container = container;
        this.header = header;
        this.footer = footer;
        this.titleView = titleView;
        this.root = root;
        this.subtitleView = subtitleView;
        this.primary = primary;
        this.extra = extra;
    }
    
    /**
     * Layout 5 roots at a RelativeLayout. getHeaderLayout returns that root for this id, while
     * getRootLayout returns it through its first check.
     */
    public LayoutBinding(RelativeLayout root, FrameLayout container, Button primary, FrameLayout titleView, PageIndicatorView subtitleView, RelativeLayout header, FrameLayout footer, ViewPager extra) {
        layoutId = 5;
        this.root = root;
        this.container = container;
        this.primary = primary;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.header = header;
        this.footer = footer;
        this.extra = extra;
    }

    /**
     * Layout 6 keeps its RelativeLayout in container, its TabLayout in header and its ViewPager in
     * footer.
     */
    public LayoutBinding(RelativeLayout container, RecyclerView primary, FrameLayout subtitleView, TextView titleView, LinearLayout root, TabLayout header, ToolbarBinding extra, ViewPager footer) {
        layoutId = 6;
        this.container = container;
        this.primary = primary;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.root = root;
        this.header = header;
        this.extra = extra;
        this.footer = footer;
    }
    
    /**
     * Layout 7's container is a RelativeLayout, which getHeaderLayout returns through case 7.
     */
    public LayoutBinding(LinearLayout root, RelativeLayout container, ImageView subtitleView, ProgressBar header, RecyclerView primary, SwipeRefreshLayout footer, TextView titleView, ToolbarBinding extra) {
        layoutId = 7;
        this.root = root;
        this.container = container;
        this.subtitleView = subtitleView;
        this.header = header;
        this.primary = primary;
        this.footer = footer;
        this.titleView = titleView;
        this.extra = extra;
    }
    
    /**
     * Layout 8 holds two FrameLayouts, in subtitleView and footer, beside a LinearLayout
     * container.
     */
    public LayoutBinding(LinearLayout root, FrameLayout subtitleView, ImageView header, LinearLayout container, TextView titleView, FrameLayout footer, EditText extra, RecyclerView primary) {
        layoutId = 8;
        this.root = root;
        this.subtitleView = subtitleView;
        this.header = header;
        this.container = container;
        this.titleView = titleView;
        this.footer = footer;
        this.extra = extra;
        this.primary = primary;
    }

    /**
     * Layout 9 holds a VerticalTabLayout in primary and a ViewPager2 in footer.
     */
    public LayoutBinding(LinearLayout root, TextView titleView, TextView subtitleView, TextView header, TextView container, VerticalTabLayout primary, ToolbarBinding extra, ViewPager2 footer) {
        layoutId = 9;
        this.root = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.header = header;
        this.container = container;
        this.primary = primary;
        this.extra = extra;
        this.footer = footer;
    }

    /**
     * Layout 16 differs from layout 10 only from the fourth parameter on (LinearLayout here,
     * TextView there). That difference alone decides which constructor a call binds to.
     */
    public LayoutBinding(LinearLayout root, ImageView primary, LinearLayout container, LinearLayout footer, ImageView extra, TextView titleView, TextView subtitleView, TextView header) {
        layoutId = 16;
        this.root = root;
        this.primary = primary;
        this.container = container;
        this.footer = footer;
        this.extra = extra;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.header = header;
    }

    /**
     * The constructor bindShareItem resolves to. There root and container receive the same
     * LinearLayout.
     */
    public LayoutBinding(LinearLayout root, ImageView primary, LinearLayout container, TextView titleView, ImageButton footer, LinearLayout extra, TextView subtitleView, TextView header) {
        layoutId = 10;
        this.root = root;
        this.primary = primary;
        this.container = container;
        this.titleView = titleView;
        this.footer = footer;
        this.extra = extra;
        this.subtitleView = subtitleView;
        this.header = header;
    }

    /**
     * Layout 11 passes its root third, after two CardViews.
     */
    public LayoutBinding(CardView primary, CardView subtitleView, LinearLayout root, ImageView header, CardView footer, LinearLayout container, TextView titleView, Button extra) {
        layoutId = 11;
        this.primary = primary;
        this.subtitleView = subtitleView;
        this.root = root;
        this.header = header;
        this.footer = footer;
        this.container = container;
        this.titleView = titleView;
        this.extra = extra;
    }

    /**
     * Layout 12 keeps a NestedScrollView in container, so getHeaderLayout returns it as a plain
     * View.
     */
    public LayoutBinding(NestedScrollView container, TextView titleView, RecyclerView primary, ImageView footer, TextView subtitleView, LinearLayout root, TextView header, RecyclerView extra) {
        layoutId = 12;
        this.container = container;
        this.titleView = titleView;
        this.primary = primary;
        this.footer = footer;
        this.subtitleView = subtitleView;
        this.root = root;
        this.header = header;
        this.extra = extra;
    }

    public LayoutBinding(LinearLayout root, TextView titleView, EditText primary, TextView subtitleView, LinearLayout container, TextView header, LinearLayout footer, TextView extra) {
        layoutId = 13;
        this.root = root;
        this.titleView = titleView;
        this.primary = primary;
        this.subtitleView = subtitleView;
        this.container = container;
        this.header = header;
        this.footer = footer;
        this.extra = extra;
    }

    /**
     * Layout 14 has a LinearLayout root but a ConstraintLayout in container, which getHeaderLayout
     * returns as a plain View.
     */
    public LayoutBinding(ConstraintLayout container, TextView titleView, ImageView primary, RelativeLayout footer, LinearLayout root, TextView subtitleView, TextView header, ConstraintLayout extra) {
        layoutId = 14;
        this.container = container;
        this.titleView = titleView;
        this.primary = primary;
        this.footer = footer;
        this.root = root;
        this.subtitleView = subtitleView;
        this.header = header;
        this.extra = extra;
    }

    /**
     * The constructor bindScoreOverview resolves to, with a FrameLayout root.
     */
    public LayoutBinding(FrameLayout root, TextView titleView, RelativeLayout container, TextView subtitleView, ImageView primary, TextView header, TextView footer, TextView extra) {
        layoutId = 15;
        this.root = root;
        this.titleView = titleView;
        this.container = container;
        this.subtitleView = subtitleView;
        this.primary = primary;
        this.header = header;
        this.footer = footer;
        this.extra = extra;
    }

    /**
     * Layout 17 keeps its ToolbarBinding in header instead of extra.
     */
    public LayoutBinding(LinearLayout root, ToolbarBinding header, RecyclerView primary, RelativeLayout footer, LinearLayout container, SliderView extra, TextView titleView, TextView subtitleView) {
        layoutId = 17;
        this.root = root;
        this.header = header;
        this.primary = primary;
        this.footer = footer;
        this.container = container;
        this.extra = extra;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    // Calendar item styles read from the theme's materialCalendarStyle.
    public LayoutBinding(Context context) {
        layoutId = 18;
        // The style resource resolved from materialCalendarStyle supplies the MaterialCalendar
        // attributes. Each getResourceId below falls back to 0 when the style leaves that
        // attribute unset.
        TypedArray t = context.obtainStyledAttributes(MaterialAttributes.resolveOrThrow(context, com.ajju.education.R.attr.materialCalendarStyle, com.google.android.material.datepicker.MaterialCalendar.class.getCanonicalName()), styleable.MaterialCalendar);
        root = CalendarItemStyles.create(context, t.getResourceId(styleable.MaterialCalendar_dayStyle, 0));
        footer = CalendarItemStyles.create(context, t.getResourceId(styleable.MaterialCalendar_dayInvalidStyle, 0));
        container = CalendarItemStyles.create(context, t.getResourceId(styleable.MaterialCalendar_daySelectedStyle, 0));
        primary = CalendarItemStyles.create(context, t.getResourceId(styleable.MaterialCalendar_dayTodayStyle, 0));
        // rangeFillColor is read into a local because it only feeds the Paint built after the year
        // styles.
        ColorStateList rangeFillColor = MaterialResources.getColorStateList(context, t, styleable.MaterialCalendar_rangeFillColor);
        titleView = CalendarItemStyles.create(context, t.getResourceId(styleable.MaterialCalendar_yearStyle, 0));
        subtitleView = CalendarItemStyles.create(context, t.getResourceId(styleable.MaterialCalendar_yearSelectedStyle, 0));
        header = CalendarItemStyles.create(context, t.getResourceId(styleable.MaterialCalendar_yearTodayStyle, 0));
        // In layout 18, extra holds a Paint, not a view. Its color is the default color of the
        // state list at rangeFillColor.
        extra = new Paint();
        ((Paint) extra).setColor(rangeFillColor.getDefaultColor());
        // Every read from t happens before this line, because a TypedArray must not be used after
        // recycle.
        t.recycle();
    }

    /**
     * Lookups are nested in a fixed order: image, name, share, share_layout, share_tv, subtitle.
     * id always holds the id being tried, so the exception names the first one missing.
     */
    public static LayoutBinding bindShareItem(View root) {
        int id = R.id.image;
        ImageView primary = ViewBindings.findChildViewById(root, id);
        if (primary != null) {
            // The cast runs as soon as image is found. A root that is not a LinearLayout therefore
            // fails with ClassCastException before the remaining ids are checked.
            LinearLayout layout = (LinearLayout) root;
            id = com.ajju.education.R.id.name;
            TextView titleView = ViewBindings.findChildViewById(root, id);
            if (titleView != null) {
                id = com.ajju.education.R.id.share;
                ImageButton footer = ViewBindings.findChildViewById(root, id);
                if (footer != null) {
                    id = com.ajju.education.R.id.share_layout;
                    LinearLayout extra = ViewBindings.findChildViewById(root, id);
                    if (extra != null) {
                        id = com.ajju.education.R.id.share_tv;
                        TextView subtitleView = ViewBindings.findChildViewById(root, id);
                        if (subtitleView != null) {
                            id = com.ajju.education.R.id.subtitle;
                            TextView header = ViewBindings.findChildViewById(root, id);
                            if (header != null) {
                                // The same LinearLayout is passed as root and container. These
                                // argument types match only the layout-10 constructor.
                                return new LayoutBinding(layout, primary, layout, titleView, footer, extra, subtitleView, header);
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a lookup returns null, so id is the missing view's id, and
        // getResourceName turns it into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Checks go_back, main_layout, overView_heading, overview_image, review, score and your_score
     * in that order. The root is cast to FrameLayout only once all seven are found.
     */
    public static LayoutBinding bindScoreOverview(View root) {
        int id = com.ajju.education.R.id.go_back;
        TextView titleView = ViewBindings.findChildViewById(root, id);
        if (titleView != null) {
            id = com.ajju.education.R.id.main_layout;
            RelativeLayout container = ViewBindings.findChildViewById(root, id);
            if (container != null) {
                id = com.ajju.education.R.id.overView_heading;
                TextView subtitleView = ViewBindings.findChildViewById(root, id);
                if (subtitleView != null) {
                    id = com.ajju.education.R.id.overview_image;
                    ImageView primary = ViewBindings.findChildViewById(root, id);
                    if (primary != null) {
                        id = com.ajju.education.R.id.review;
                        TextView header = ViewBindings.findChildViewById(root, id);
                        if (header != null) {
                            id = com.ajju.education.R.id.score;
                            TextView footer = ViewBindings.findChildViewById(root, id);
                            if (footer != null) {
                                id = com.ajju.education.R.id.your_score;
                                TextView extra = ViewBindings.findChildViewById(root, id);
                                if (extra != null) {
                                    // These argument types match only the layout-15 constructor.
                                    return new LayoutBinding((FrameLayout) root, titleView, container, subtitleView, primary, header, footer, extra);
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    public static LayoutBinding inflate(LayoutInflater inflater) {
        // Inflated with a null parent and attachToRoot false, so the caller must attach the
        // returned root.
        View root = inflater.inflate(com.ajju.education.R.layout.activity_all_subject, null, false);

        int id = com.ajju.education.R.id.eBook_rcv;
        RecyclerView primary = ViewBindings.findChildViewById(root, id);
        if (primary != null) {
            id = com.ajju.education.R.id.ebookNoData;
            TextView titleView = ViewBindings.findChildViewById(root, id);
            if (titleView != null) {
                id = com.ajju.education.R.id.ebookNoInternet;
                TextView subtitleView = ViewBindings.findChildViewById(root, id);
                if (subtitleView != null) {
                    id = com.ajju.education.R.id.ebookRefresh;
                    SwipeRefreshLayout footer = ViewBindings.findChildViewById(root, id);
                    if (footer != null) {
                        id = com.ajju.education.R.id.no_network_layout;
                        LinearLayout container = ViewBindings.findChildViewById(root, id);
                        if (container != null) {
                            id = R.id.title;
                            TextView header = ViewBindings.findChildViewById(root, id);
                            if (header != null) {
                                id = com.ajju.education.R.id.toolbar;
                                // The toolbar is found as a plain View and wrapped by
                                // ToolbarBinding.bind before it is stored in extra.
                                View extra = ViewBindings.findChildViewById(root, id);
                                if (extra != null) {
                                    ToolbarBinding toolbar = ToolbarBinding.bind(extra);
                                    // These argument types select the layout-0 constructor.
                                    return new LayoutBinding((LinearLayout) root, primary, titleView, subtitleView, footer, container, header, toolbar);
                                }
                            }
                        }
                    }
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /**
     * Every case and the fallback return root as a LinearLayout; a root of another type is
     * returned before them as the view it is, and layout 18 holds no views. Ids outside 0–17 take the
     * fallback.
     */
    public View getRootLayout() {
        // For example, layout 15's FrameLayout and layout 2's ConstraintLayout are returned here.
        // Any root that is not a View yields null.
        if (!(root instanceof LinearLayout)) return root instanceof View ? (View) root : null;
        switch (layoutId) {
            case 0 : return (LinearLayout) root;
            case 1 : return (LinearLayout) root;
            case 2 : return (LinearLayout) root;
            case 3 : return (LinearLayout) root;
            case 4 : return (LinearLayout) root;
            case 5 : return (LinearLayout) root;
            case 6 : return (LinearLayout) root;
            case 7 : return (LinearLayout) root;
            case 8 : return (LinearLayout) root;
            case 9 : return (LinearLayout) root;
            case 10 : return (LinearLayout) root;
            case 11 : return (LinearLayout) root;
            case 12 : return (LinearLayout) root;
            case 13 : return (LinearLayout) root;
            case 14 : return (LinearLayout) root;
            case 15 : return (LinearLayout) root;
            case 16 : return (LinearLayout) root;
            case 17 : return (LinearLayout) root;
        }
        return (LinearLayout) root;
    }
    
    /**
     * Picks header for layout 1, root for layout 5 and container for every other id. Each switch
     * case reads the same field as that choice, so a RelativeLayout comes back unchanged. Example:
     * layout 4's RelativeLayout container returns through case 4, and layout 0's LinearLayout
     * container returns at the check below.
     */
    public View getHeaderLayout() {
        // The view picked below is returned as the view it is where it is no RelativeLayout.
        Object view = layoutId == 1 ? header : layoutId == 5 ? root : container;
        // Non-View values, such as the style held in container for layout 18, yield null.
        if (!(view instanceof RelativeLayout)) return view instanceof View ? (View) view : null;
        switch (layoutId) {
            case 0 : return (RelativeLayout) container;
            case 1 : return (RelativeLayout) header;
            case 2 : return (RelativeLayout) container;
            case 3 : return (RelativeLayout) container;
            case 4 : return (RelativeLayout) container;
            case 5 : return (RelativeLayout) root;
            case 6 : return (RelativeLayout) container;
            case 7 : return (RelativeLayout) container;
            case 8 : return (RelativeLayout) container;
            case 9 : return (RelativeLayout) container;
            case 10 : return (RelativeLayout) container;
            case 11 : return (RelativeLayout) container;
            case 12 : return (RelativeLayout) container;
            case 13 : return (RelativeLayout) container;
            case 14 : return (RelativeLayout) container;
            case 15 : return (RelativeLayout) container;
            case 16 : return (RelativeLayout) container;
            case 17 : return (RelativeLayout) container;
        }
        return (RelativeLayout) container;
    }
}
