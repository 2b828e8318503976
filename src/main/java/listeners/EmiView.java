package listeners;

/** The screen that requests EMI for a course and shows how the request went (EmiActivity). */
public interface EmiView {
}
