package app.course.detail;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** A pull on the live classes list: loads it again from the first page. */
public class LiveClassRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LiveClassFragment fragment;

    public LiveClassRefreshListener(LiveClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.viewModel.load(fragment, 0);
    }
}
