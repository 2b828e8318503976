package app.callback;

import app.view.DoubtsView;

/** DoubtExamsCallback for the request to the default backend. */
public class DoubtExamsDefaultCallback extends DoubtExamsCallback {
    public DoubtExamsDefaultCallback(DoubtsViewModel viewModel, DoubtsView view) {
        super(viewModel, view);
    }
}
