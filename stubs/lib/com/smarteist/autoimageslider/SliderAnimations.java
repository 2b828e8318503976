/* Replacement for the autoimageslider library's transform names (not served here). */
package com.smarteist.autoimageslider;

public enum SliderAnimations {
    SIMPLETRANSFORMATION
}
