package app.course.detail;

import app.listener.PageTitlesListener;

/** The downloads tab of PDFs. */
public class PdfFragment extends VideoFragment {
    public PdfFragment(PageTitlesListener listener) {
        super(listener, ".pdf");
    }
}
