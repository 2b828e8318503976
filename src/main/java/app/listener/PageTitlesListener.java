package app.listener;

/** The downloads screen whose tabs hold the video and PDF lists. */
public interface PageTitlesListener {
}
