/*
 * Shows the live test-series list and lets the user share test files or a course invitation. On
 * view creation it gets a TestSeriesViewModel and registers itself as the listener. Online, it
 * loads behind a progress indicator; offline, it shows the cached data. Swipe-to-refresh forces a
 * fetch. The view model calls back into showTestSeries or showNoNetwork, and the list keeps only
 * series that have at least one test or PDF. Sharing needs storage write permission; if that is
 * missing, the request is parked in fields and replayed in onRequestPermissionsResult under
 * request code 9.
 */
package com.tornevo.core.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import adapters.TestSeriesAdapter;

import callback.TestSeriesViewModel;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ajju.education.R;
import com.tornevo.core.model.QuizTestSeriesDataModel;
import com.tornevo.core.model.TestSeriesModel;

import androidx.core.content.ContextCompat;

import app.course.detail.BaseFragment;

import app.callback.DownloadViewModel;
import app.util.AppUtils;

import listeners.CourseListView;
import listeners.TestSeriesHost;
import listeners.TestSeriesListener;

import logging.Logger;

import java.util.ArrayList;
import java.util.List;

public class LiveTestSeriesFragment extends BaseFragment implements TestSeriesListener, CourseListView {

    @BindView(R.id.test_series_list)
    public RecyclerView testSeriesList;
    @BindView(R.id.no_network_layout)
    public LinearLayout noNetworkLayout;
    @BindView(R.id.test_series_swipe_refresh)
    public SwipeRefreshLayout testSeriesSwipeRefresh;

    public TestSeriesViewModel viewModel;
    public TestSeriesAdapter adapter;
    /**
     * Set to this fragment in onViewCreated and passed on to both the view model and the adapter.
     */
    public TestSeriesListener listener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_live_test_series, container, false);
        ButterKnife.bind(this, parentView);

        return parentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listener = this;

        // The view model is scoped to this fragment, so the same instance and its cached list
        // survive configuration changes.
        viewModel = new ViewModelProvider(this).get(TestSeriesViewModel.class);
        viewModel.listener = listener;

        if (AppUtils.isOnline(getContext())) {
            showProgress();
            viewModel.load(listener);
        } else {
            // Offline, a load is requested only when nothing is cached. The cached list, which may
            // be empty, is shown right away in either case.
            if (viewModel.getTestSeries().isEmpty()) {
                viewModel.load(listener);
            }

            showTestSeries(viewModel.getTestSeries());
        }

        testSeriesSwipeRefresh
                .setOnRefreshListener(
                        () -> viewModel.fetch(true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list from the view model's current data each time the fragment comes back
        // to the foreground.
        showTestSeries(viewModel.getTestSeries());
    }

    @Override
    public void showTestSeries(List<TestSeriesModel> testSeriesModelList) {
        dismissProgress();
        testSeriesList.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.GONE);
        testSeriesSwipeRefresh.setRefreshing(false);
        // Example: a series with totalTestTitle "3" and totaltestpdf null counts 3 and is kept,
        // while one with "0" and "0" counts 0 and is dropped. Both counts are parsed as decimal
        // integers, and a null count adds nothing.
        List<TestSeriesModel> testSeriesModels = new ArrayList<>();
        for (TestSeriesModel testSeriesModel : testSeriesModelList) {
            int count = 0;
            if (testSeriesModel.getTotalTestTitle() != null) {
                count += Integer.parseInt(testSeriesModel.getTotalTestTitle());
            }
            if (testSeriesModel.getTotaltestpdf() != null) {
                count += Integer.parseInt(testSeriesModel.getTotaltestpdf());
            }
            if (count > 0) {
                testSeriesModels.add(testSeriesModel);
            }
        }
        Logger.log("Size : " + testSeriesModels.size());
        // A new adapter is created on every call. The hosting activity must implement
        // TestSeriesHost, or the cast throws.
        adapter = new TestSeriesAdapter(getActivity(), (TestSeriesHost) getActivity(), listener, this,testSeriesModels);
        testSeriesList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        testSeriesList.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNoNetwork() {
        dismissProgress();
        testSeriesSwipeRefresh.setRefreshing(false);
        testSeriesList.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(TestSeriesModel testSeriesModel) {
        viewModel.select(testSeriesModel);
        viewModel.setLoading(false);
    }

    @Override
    public void prepareDownload(String url, String name, String extension, Bitmap bitmap) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            new ViewModelProvider(this).get(DownloadViewModel.class).share(name, extension, url, bitmap);
            return;
        }
        // Without permission, the file share is parked. Setting title to null tells the permission
        // result to replay this file share rather than the course-text share.
        pendingUrl = url;
        pendingName = name;
        pendingExtension = extension;
        title = null;
        // Request permission
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
    }

    /**
     * title and the pending fields together record which share was waiting for permission: a
     * non-null title means the course text, and otherwise the pending file.
     */
    public String title;
    public String pendingUrl;
    public String pendingName;
    public String pendingExtension;

    @Override
    public void downloadCourse(String title) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            StringBuilder message = new StringBuilder();
            // The message joins course_get, the quoted title, course_get_from and download_the in
            // that order, and the result is passed to AppUtils.shareText.
            message.append(getActivity().getResources().getString(R.string.course_get));
            message.append(" \"");
            message.append(title);
            message.append("\" ");
            message.append(getActivity().getResources().getString(R.string.course_get_from));
            AppUtils.shareText(getActivity(), message.append(getActivity().getResources().getString(R.string
                    .download_the)).toString());
        } else {
            this.title = title;
            // Clearing pendingUrl keeps a file share parked earlier from being replayed in place
            // of this one.
            pendingUrl = null;
            // Request permission if storage permission is not granted
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 9 is the request code used by both share paths in this fragment.
        if (requestCode == 9) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                if (title == null && pendingUrl != null && pendingName != null && pendingExtension != null) {
                    // The replay passes a null bitmap, because the original bitmap is not stored.
                    new ViewModelProvider(this).get(DownloadViewModel.class).share(pendingName, pendingExtension, pendingUrl, null);
                    return;
                }
                // This is reached when a course title was parked, or when the pending file fields
                // are incomplete. The text is built exactly as in downloadCourse.
                StringBuilder message = new StringBuilder();
                message.append(getActivity().getResources().getString(R.string.course_get));
                message.append(" \"");
                message.append(title);
                message.append("\" ");
                message.append(getActivity().getResources().getString(R.string.course_get_from));
                AppUtils.shareText(getActivity(), message.append(getActivity().getResources().getString(R.string
                        .download_the)).toString());
            } else {
                // Permission denied
                Toast.makeText(getContext(), getActivity().getResources().getString(R.string.storage_premisison_req), Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRetryClicked() {
        viewModel.fetch(false);
    }

    @Override
    public void onQuizListLoaded(List<QuizTestSeriesDataModel> testSeries) {

    }

    @Override
    public void onQuizClick(QuizTestSeriesDataModel testSeriesModel) {

    }

}
