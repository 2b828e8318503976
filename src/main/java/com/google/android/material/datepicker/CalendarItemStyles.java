/*
 * Sits in Material's datepicker package to call the package-private CalendarItemStyle.create,
 * returning the result as Object because that type is not accessible elsewhere.
 */
package com.google.android.material.datepicker;

import android.content.Context;

/** Reaches Material's package-private CalendarItemStyle for app.binding.LayoutBinding. */
public final class CalendarItemStyles {
    private CalendarItemStyles() {
    }

    public static Object create(Context context, int styleResId) {
        return CalendarItemStyle.create(context, styleResId);
    }
}
