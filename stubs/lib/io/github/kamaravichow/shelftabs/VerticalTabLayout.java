// Stands in for shelftabs' VerticalTabLayout (not served); the code only names its type.
package io.github.kamaravichow.shelftabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class VerticalTabLayout extends LinearLayout {
    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
