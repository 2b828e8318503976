package listeners;

/** The screen that sends a help ticket and shows how it went (fragments.HelpFragment). */
public interface HelpView {
}
