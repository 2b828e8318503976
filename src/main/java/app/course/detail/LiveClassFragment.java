/*
 * Shows a paged list of live classes, headed by a subject name when one is given to the
 * constructor. onViewCreated loads the first page at offset 0. The scroll listener requests each
 * further page, using the size of the view model's current list as the offset. The loading flag
 * blocks repeat requests until showLiveClasses clears it. The view model answers through the
 * LiveClassView callbacks, which show a blocking progress dialog, the list or an empty layout, or
 * the no-network layout.
 */
package app.course.detail;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapter.LiveClassAdapter;
import com.ajju.education.R;
import com.tornevo.core.model.NavigationLiveClassDataModel;
import listener.LiveClassView;
import logging.Logger;
import app.util.AppUtils;
import app.callback.LiveClassViewModel;

import java.util.List;
import java.util.Objects;

public class LiveClassFragment extends BaseFragment implements LiveClassView {

    public TextView title;
    public LiveClassViewModel viewModel;
    public RecyclerView liveClassList;
    public LinearLayout liveClassLayout;
    public RelativeLayout noLiveClassLayout;
    public LiveClassAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayout noNetworkLayout;
    /**
     * Running total of the items received across pages; showLiveClasses adds each page's size to
     * it.
     */
    public int loadedCount = 0;
    /**
     * True from a scroll-triggered page request until the next showLiveClasses call, so repeated
     * scroll events do not send the same request again.
     */
    public boolean loading = false;
    public LiveClassFragment fragment;
    /**
     * Empty by default, which hides the title.
     */
    public String subject = "";
    public ProgressDialog progressDialog;

    public LiveClassFragment() {
    }

    public LiveClassFragment(String subject) {
        this.subject = subject;
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigation_live_class, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fragment = this;
        liveClassList = view.findViewById(R.id.live_class_list);
        liveClassLayout = view.findViewById(R.id.live_class_layout);
        noNetworkLayout = view.findViewById(R.id.no_network_layout);
        title = view.findViewById(R.id.title);
        noLiveClassLayout = view.findViewById(R.id.no_live_class_layout);
        swipeRefresh = view.findViewById(R.id.live_class_swipe_refresh);

        // The layout manager is set once here; the scroll listener casts it back to
        // LinearLayoutManager.
        liveClassList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        viewModel = new ViewModelProvider(this).get(LiveClassViewModel.class);

        if (AppUtils.isNullOrEmpty(subject))
            title.setVisibility(View.GONE);
        else {
            title.setVisibility(View.VISIBLE);
            title.setText(subject);
        }

        // Requests the first page, at offset 0.
        viewModel.load(this, 0);

        // Pull-to-refresh is handled by a separate listener object that holds this fragment.
        swipeRefresh.setOnRefreshListener(new LiveClassRefreshListener(this));

        liveClassList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                boolean lastItem = false;

                // The test is an equality: with 20 items, the next page is requested only when the
                // last visible position is exactly 17.
                if (recyclerView.getAdapter().getItemCount() != 0) {
                    int lastVisibleItem = ((LinearLayoutManager) Objects.requireNonNull(recyclerView.getLayoutManager()))
                            .findLastVisibleItemPosition();
                    // load the next page once the third-last item is visible
                    if (lastVisibleItem != RecyclerView.NO_POSITION
                            && lastVisibleItem == recyclerView.getAdapter().getItemCount() - 3)
                        lastItem = true;
                }

                if (lastItem) {

                    if (!loading) {
                        loading = true;
                        // The offset is the number of classes the view model already holds, so
                        // with 20 loaded the request starts at item 20.
                        viewModel.load(fragment, viewModel.getLiveClasses().size());
                        adapter.notifyDataSetChanged();

                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            }
        });
    }

    @Override
    public void setLoading(boolean value) {
        Logger.log("loadingData : " + value);
        // Each true call creates and shows a new dialog that the user cannot cancel; a false call
        // dismisses only the most recent one.
        if (value) {
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getActivity().getResources().getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void showLiveClasses(List<NavigationLiveClassDataModel> items) {
        // The flag is cleared before the detached check, so a page that arrives after the fragment
        // has left its activity still lets scrolling request again.
        loading = false;
        if(getActivity() ==  null) {
            return ;
        }
        noNetworkLayout.setVisibility(View.GONE);
        swipeRefresh.setRefreshing(false);
        // Emptiness is judged by the view model's whole list and not by this page, so an empty
        // later page keeps the list visible.
        boolean hasClasses = viewModel.getLiveClasses().size() > 0;
        if (hasClasses) {
            liveClassLayout.setVisibility(View.VISIBLE);
            noLiveClassLayout.setVisibility(View.GONE);
            // One adapter holds the list; a further page is added to it, so the scroll stays put.
            if (liveClassList.getAdapter() == null) {
                // Later pages are not handed to the adapter here; the existing adapter only
                // receives notifyDataSetChanged.
                adapter = new LiveClassAdapter(items, getActivity(), false);
                liveClassList.setAdapter(adapter);
            }
            loadedCount += items.size();
            adapter.notifyDataSetChanged();
        } else {
            noLiveClassLayout.setVisibility(View.VISIBLE);
            liveClassLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoNetwork() {
        // Only the list layout is hidden here; the no-live-class layout keeps its current
        // visibility.
        swipeRefresh.setRefreshing(false);
        liveClassLayout.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }
}
