package app.callback;

import app.view.DoubtsView;

/** TeachersCallback for the request to the default backend. */
public class TeachersDefaultCallback extends TeachersCallback {
    public TeachersDefaultCallback(DoubtsView view, DoubtsViewModel viewModel) {
        super(view, viewModel);
    }
}
