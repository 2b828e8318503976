package com.tornevo.core.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text view long descriptions are shown in. */
public class SeeMoreTextView extends TextView {
    public SeeMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
