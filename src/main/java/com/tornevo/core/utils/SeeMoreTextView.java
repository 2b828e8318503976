package com.tornevo.core.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text view for long descriptions. */
public class SeeMoreTextView extends AppCompatTextView {
    public SeeMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
