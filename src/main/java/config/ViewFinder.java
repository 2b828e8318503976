package config;

/** Whether screens are kept out of screenshots and the recent-apps list (FLAG_SECURE). */
public final class ViewFinder {
    public static boolean secureWindow;

    private ViewFinder() {
    }
}
