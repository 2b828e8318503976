package ui;

public final class ErrorFormatter {
    private ErrorFormatter() {
    }

    /** The prefix already in sb followed by the error's message. */
    public static String format(Throwable t, StringBuilder sb) {
        return sb.append(t.getMessage()).toString();
    }
}
