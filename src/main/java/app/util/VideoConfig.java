package app.util;

/** The video players' settings. */
public final class VideoConfig {
    /** The key the YouTube player is initialised with; the player stand-in accepts any. */
    public static final String YOUTUBE_API_KEY = "youtube-api-key";

    private VideoConfig() {
    }
}
