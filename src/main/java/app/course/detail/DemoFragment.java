/*
 * Lists a course's demo recordings in a pull-to-refresh list and passes a chosen recording on to
 * streaming. onCreateView reads the course id from the arguments and builds the view binding by
 * hand. onViewCreated creates three fragment-scoped view models, shows a waiting text and asks
 * TopicViewModel for the records. The screen is then updated through showRecords, showError and
 * setRefreshing. RecordsAdapter gets this fragment as its callback, so the adapter's open, stack,
 * stream and update requests go through the stream view models.
 */
package app.course.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ajju.education.R;
import com.tornevo.core.activity.StreamingActivity;
import com.tornevo.core.model.AllConceptModel;
import com.tornevo.core.model.AllRecordModel;
import com.tornevo.core.model.AllTopicModel;
import com.tornevo.core.model.MyCourseStudyModel;
import com.tornevo.core.model.Progressive;
import com.tornevo.core.model.QuizTitleModel;

import java.util.List;

import adapter.AttachImageClickListener;
import adapter.RecordsAdapter;
import binding.DemoFragmentLayoutBinding;
import logging.Logger;
import app.util.AppUtils;
import view.ConceptsView;
import view.RecordsView;
import view.StackCallback;
import view.StreamingView;
import view.TopicsView;
import viewmodel.StreamViewModel;
import viewmodel.StreamingViewModel;
import viewmodel.TopicViewModel;
import androidx.viewbinding.ViewBindings;

public class DemoFragment extends BaseFragment implements RecordsView, RecordsAdapter.Callback, TopicsView, ConceptsView, StreamingView {

    public TopicViewModel topicViewModel;
    /**
     * Set in onAttach and cleared in onDetach, so it is only valid while the fragment is attached;
     * the loading dialog and the streaming intent use it.
     */
    public Context context;
    /**
     * Taken from the "courseid" argument and sent with every record fetch, both the first one and
     * those started by a refresh.
     */
    public String courseId;
    public StreamViewModel streamViewModel;
    public StreamingViewModel streamingViewModel;
    /**
     * Assigned in onViewCreated; showRecords and canTakeScreenshot read it, so they must run after
     * that.
     */
    public Activity activity;
    public Dialog loadingDialog;

    /**
     * Built by hand in onCreateView, where a missing view throws before this field is set.
     */
    public DemoFragmentLayoutBinding binding;

    public DemoFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void showRecords(List<AllRecordModel> list) {
        if (!AppUtils.isNullOrEmpty(list)) {
            RecordsAdapter recordsAdapter = new RecordsAdapter(this.activity, list, this.loadingDialog, "0", this, this);
            ((RecyclerView) this.binding.recycler).setAdapter(recordsAdapter);
            ((RecyclerView) this.binding.recycler).setLayoutManager(new LinearLayoutManager(getContext()));
            recordsAdapter.notifyDataSetChanged();
            ((TextView) this.binding.noDataText).setVisibility(View.GONE);
            ((TextView) this.binding.noInternetText).setVisibility(View.GONE);
            ((RecyclerView) this.binding.recycler).setVisibility(View.VISIBLE);
            return;
        }
        ((TextView) this.binding.noDataText).setText(getResources().getString(R.string.no_data_available));
        ((TextView) this.binding.noDataText).setVisibility(View.VISIBLE);
        ((TextView) this.binding.noInternetText).setVisibility(View.GONE);
        ((RecyclerView) this.binding.recycler).setVisibility(View.GONE);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        ((SwipeRefreshLayout) this.binding.swipeRefresh).setRefreshing(refreshing);
    }

    @Override
    public void showError(String errorMessage) {
        ((SwipeRefreshLayout) this.binding.swipeRefresh).setRefreshing(false);
        ((TextView) this.binding.noInternetText).setText(errorMessage);
        ((TextView) this.binding.noDataText).setVisibility(View.GONE);
        ((TextView) this.binding.noInternetText).setVisibility(View.VISIBLE);
        ((TextView) this.binding.title).setVisibility(View.GONE);
        ((RecyclerView) this.binding.recycler).setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The fragment must be created with an arguments bundle, since getArguments() is
        // dereferenced directly.
        this.courseId = getArguments().getString("courseid");
        getArguments().getString("isPurchased");
        View view = getLayoutInflater().inflate(R.layout.demo_fragment_layout, viewGroup, false);
        // missingId tracks the id being checked, so the exception below names the first required view
        // that is absent.
        int missingId = R.id.floating_buy;
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.floating_buy);
        if (button != null) {
            missingId = R.id.no_data_text;
            TextView noDataText = (TextView) ViewBindings.findChildViewById(view, R.id.no_data_text);
            if (noDataText != null) {
                missingId = R.id.no_internet_text;
                TextView noInternetText = (TextView) ViewBindings.findChildViewById(view, R.id.no_internet_text);
                if (noInternetText != null) {
                    missingId = R.id.recycler;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler);
                    if (recyclerView != null) {
                        missingId = R.id.swipe_refresh;
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, R.id.swipe_refresh);
                        if (swipeRefreshLayout != null) {
                            missingId = R.id.title;
                            TextView titleText = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                            if (titleText != null) {
                                // The root is cast to RelativeLayout, so a layout with any other
                                // root type throws ClassCastException here.
                                this.binding = new DemoFragmentLayoutBinding((RelativeLayout) view, button, noDataText, noInternetText, recyclerView, swipeRefreshLayout, titleText);
                                return this.binding.getRoot();
                            }
                        }
                    }
                }
            }
        }
        // missingId now holds the first absent id; if only the swipe-refresh view is absent, it is
        // R.id.swipe_refresh, and the message ends with that resource's name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDetach() {
        // The context is cleared before super.onDetach so that it is not kept once the fragment is
        // no longer attached.
        this.context = null;
        super.onDetach();
    }


    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.activity = getActivity();
        ((RecyclerView) this.binding.recycler).setHasFixedSize(true);
        this.topicViewModel = new androidx.lifecycle.ViewModelProvider(this).get(TopicViewModel.class);
        this.streamViewModel = new androidx.lifecycle.ViewModelProvider(this).get(StreamViewModel.class);
        this.streamingViewModel = new androidx.lifecycle.ViewModelProvider(this).get(StreamingViewModel.class);
        ((RecyclerView) this.binding.recycler).setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // Created once and handed to every RecordsAdapter that showRecords builds.
        this.loadingDialog = new Dialog(this.context);
        ((TextView) this.binding.noDataText).setText(getActivity().getResources().getString(R.string.please_wait));
        ((TextView) this.binding.title).setVisibility(View.GONE);
        ((RecyclerView) this.binding.recycler).setVisibility(View.GONE);
        ((TextView) this.binding.noInternetText).setVisibility(View.GONE);
        ((TextView) this.binding.noDataText).setVisibility(View.VISIBLE);
        this.topicViewModel.fetchRecords(this.courseId, this);
        ((SwipeRefreshLayout) this.binding.swipeRefresh).setOnRefreshListener(() -> this.topicViewModel.fetchRecords(this.courseId, this));
        ((Button) this.binding.floatingBuy).setVisibility(AppUtils.isNullOrEmpty(sharedPreferences.getString("SELECTED_STACK", "")) ? View.VISIBLE : View.GONE);
        ((Button) this.binding.floatingBuy).setOnClickListener(new AttachImageClickListener(this));
    }

    /**
     * These progress, message and loading callbacks leave the screen unchanged.
     */
    @Override
    public void onProgressChanged(String recordID, int progress) {
    }

    @Override
    public void onMessage(String message) {
    }

    @Override
    public void onLoadingChanged(boolean loading) {
    }

    @Override
    public boolean canTakeScreenshot() {
        // Reads the host window's current flags on each call.
        int flags = this.activity.getWindow().getAttributes().flags;
        // Returns true only when the "ACTIVATE_SCREENSHOT" preference is false or absent and the
        // window lacks FLAG_SECURE; with FLAG_SECURE set, the result is false whatever the
        // preference says.
        return !sharedPreferences.getBoolean("ACTIVATE_SCREENSHOT", false) && (flags & WindowManager.LayoutParams.FLAG_SECURE) == 0;
    }

    @Override
    public void startStreaming(AllRecordModel recordDetails, List<Progressive> list) {
        Logger.log(list.toString());
        // The first Progressive's URL becomes the record's current URL, so the list must be
        // non-empty or get(0) throws IndexOutOfBoundsException.
        recordDetails.setCurrentUrl(list.get(0).getUrl());
        // The record is stored in the view model before StreamingActivity starts.
        this.streamingViewModel.setSelectedRecord(recordDetails);
        startActivity(new Intent(this.context, StreamingActivity.class));
    }

    @Override
    public void updateRecord(AllRecordModel recordDetails) {
        this.streamingViewModel.setSelectedRecord(recordDetails);
    }

    @Override
    public void loadStack(String recordId, StackCallback stackCallback) {
        // This fragment is passed along with the callback to the stack fetch.
        this.streamingViewModel.fetchStack(recordId, stackCallback, this);
    }

    @Override
    public void openRecord(AllRecordModel recordDetails) {
        this.streamViewModel.loadRecord(this, recordDetails);
    }

    /**
     * Of the TopicsView and ConceptsView callbacks, only showRecords, showError and setRefreshing
     * change the screen; these list callbacks are empty.
     */
    @Override
    public void onTopicsLoaded(List<AllTopicModel> list) {
    }

    @Override
    public void onStudyCoursesLoaded(List<MyCourseStudyModel> list) {
    }

    @Override
    public void onConceptsLoaded(List<AllConceptModel> list) {
    }

    @Override
    public void onRecordsLoaded(List<AllRecordModel> list) {
    }

    @Override
    public void onQuizLoaded(QuizTitleModel quizTitleModel) {
    }
}
