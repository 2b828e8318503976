/* Replacement for the autoimageslider library's indicator animation names (not served here). */
package com.smarteist.autoimageslider.IndicatorView.animation.type;

public enum IndicatorAnimationType {
    WORM
}
