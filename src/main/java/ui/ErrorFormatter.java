package ui;

/** A log line for a failed request: the prefix followed by the error's message. */
public final class ErrorFormatter {
    private ErrorFormatter() {
    }

    public static String format(Throwable t, StringBuilder prefix) {
        return prefix.append(t.getMessage()).toString();
    }
}
