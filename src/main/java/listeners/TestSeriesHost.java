package listeners;

/** The activity that hosts the test series screens. */
public interface TestSeriesHost {
}
