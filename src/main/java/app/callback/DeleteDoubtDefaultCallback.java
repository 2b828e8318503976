package app.callback;

import app.view.DoubtsView;

/** DeleteDoubtCallback for the request to the default backend. */
public class DeleteDoubtDefaultCallback extends DeleteDoubtCallback {
    public DeleteDoubtDefaultCallback(DoubtsView view, DoubtsViewModel viewModel) {
        super(view, viewModel);
    }
}
