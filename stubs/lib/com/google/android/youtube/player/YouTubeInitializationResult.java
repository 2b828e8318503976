/* Stand-in for the YouTube Android Player API's initialisation result (not served here). */
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    SUCCESS, SERVICE_MISSING
}
