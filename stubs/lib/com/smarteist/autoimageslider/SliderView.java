/*
 * Replacement for the autoimageslider library's SliderView (not served here): it shows one page
 * of its adapter at a time, with a dot per page, and moves on every few seconds once started,
 * back and forth or forwards only.
 */
package com.smarteist.autoimageslider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smarteist.autoimageslider.IndicatorView.animation.type.IndicatorAnimationType;

/**
 * Each position gets a freshly created and bound view holder, with no swiping, unlike the
 * library's pager-based slider, which the user can swipe; the cycle runnable reposts itself on the
 * main looper until the view is detached.
 */
public class SliderView extends FrameLayout {
    public static final int AUTO_CYCLE_DIRECTION_RIGHT = 0, AUTO_CYCLE_DIRECTION_BACK_AND_FORTH = 2;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout page;
    private final LinearLayout indicator;
    private SliderViewAdapter<SliderViewAdapter.ViewHolder> adapter;
    private int current, step = 1, direction, selectedColor, unselectedColor, seconds = 2;
    private final Runnable cycle = new Runnable() {
        @Override
        public void run() {
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 1) {
                if (direction == AUTO_CYCLE_DIRECTION_BACK_AND_FORTH && (current + step < 0 || current + step >= count)) {
                    step = -step;
                }
                setCurrentPagePosition((current + step + count) % count);
            }
            handler.postDelayed(this, seconds * 1000L);
        }
    };

    public SliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        page = new FrameLayout(context);
        indicator = new LinearLayout(context);
        addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL));
    }

    @SuppressWarnings("unchecked")
    public void setSliderAdapter(SliderViewAdapter<?> sliderAdapter) {
        adapter = (SliderViewAdapter<SliderViewAdapter.ViewHolder>) sliderAdapter;
        indicator.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView dot = new TextView(getContext());
            dot.setText("\u25CF");
            indicator.addView(dot);
        }
        setCurrentPagePosition(0);
    }

    public SliderViewAdapter<?> getSliderAdapter() {
        return adapter;
    }

    public void setCurrentPagePosition(int position) {
        page.removeAllViews();
        if (adapter == null || adapter.getCount() == 0) return;
        current = position;
        SliderViewAdapter.ViewHolder holder = adapter.onCreateViewHolder(page);
        adapter.onBindViewHolder(holder, position);
        page.addView(holder.itemView);
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((TextView) indicator.getChildAt(i)).setTextColor(i == position ? selectedColor : unselectedColor);
        }
    }

    public int getCurrentPagePosition() {
        return current;
    }

    public View getCurrentPageView() {
        return page.getChildCount() == 0 ? null : page.getChildAt(0);
    }

    /**
     * Ignored in this stub, unlike the library, which animates the dots with the given type.
     */
    public void setIndicatorAnimation(IndicatorAnimationType type) {
    }

    /**
     * Ignored here; the library applies the matching page transformer as pages change.
     */
    public void setSliderTransformAnimation(SliderAnimations animation) {
    }

    public void setAutoCycleDirection(int direction) {
        this.direction = direction;
    }

    public void setIndicatorSelectedColor(int color) {
        selectedColor = color;
    }

    public void setIndicatorUnselectedColor(int color) {
        unselectedColor = color;
    }

    public void setScrollTimeInSec(int seconds) {
        this.seconds = seconds;
    }

    public void startAutoCycle() {
        handler.removeCallbacks(cycle);
        handler.postDelayed(cycle, seconds * 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(cycle);
        super.onDetachedFromWindow();
    }
}
