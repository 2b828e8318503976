package app.course.detail;

/** Item types the backend knows purchases by, beside PurchaseType's. */
public final class Constants {
    public static final int DRIVE = 3;

    private Constants() {
    }
}
