package listeners;

/**
 * Lets a screen react once a demo check succeeds, through onDemoVerified.
 */
public interface DemoCourseView {
    void onDemoVerified();
}
