package adapter;

import android.view.View;

import app.course.detail.DemoFragment;

/** The demo recordings' buy button: back to the course's page, where it is bought. */
public class AttachImageClickListener implements View.OnClickListener {
    private final DemoFragment fragment;

    public AttachImageClickListener(DemoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.requireActivity().finish();
    }
}
