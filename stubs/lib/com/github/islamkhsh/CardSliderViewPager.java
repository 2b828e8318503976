/*
 * Replacement for the CardSlider library's pager (not served here): a ViewPager that pages
 * through cards; the Home screen only looks it up.
 */
package com.github.islamkhsh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class CardSliderViewPager extends ViewPager {
    public CardSliderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
