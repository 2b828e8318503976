/*
 * Decides what the test-series screen shows when it is first created. Without a "test_id" extra it
 * opens the live test series list. Otherwise it requests that test's solutions through the shared
 * API client and, when they arrive, opens the solution view at the first question, passing the
 * full question and solution lists. A failed request or an empty or unsuccessful reply only shows
 * a message, and the content area stays empty.
 */
package com.tornevo.core.activity;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.ajju.education.R;
import com.tornevo.core.fragment.LiveTestSeriesFragment;
import com.tornevo.core.model.TestSolutionsModel;

import app.course.detail.TestSolutionFragment;
import app.ui.BaseActivity;
import app.util.FragmentNavigator;
import listeners.TestSeriesHost;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The test series: their list, or, given a test's id ("test_id"), that test's solutions from its first question. */
public class TestSeriesActivity extends BaseActivity implements TestSeriesHost {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        // After a recreation the fragment manager restores the fragment already shown, so no
        // second fragment is added and no second request is sent.
        if (savedInstanceState != null) return;
        String testId = getIntent().getStringExtra("test_id");
        if (testId == null) {
            FragmentNavigator.replace(this, R.id.content, new LiveTestSeriesFragment(), "LiveTestSeriesFragment");
            return;
        }
        ApiClient.getInstance().getApi().getTestSolutions(testId).enqueue(new Callback<TestSolutionsModel>() {
            @Override
            public void onResponse(@NonNull Call<TestSolutionsModel> call, @NonNull Response<TestSolutionsModel> response) {
                TestSolutionsModel test = response.body();
                // An empty question list counts as no data, since the solution view needs a first
                // question to open on.
                if (!response.isSuccessful() || test == null || test.questions.isEmpty()) {
                    showMessage(getString(R.string.no_data));
                    return;
                }
                // The first solution goes with the first question only when solutions exist,
                // otherwise null. Index 0 is the starting position.
                FragmentNavigator.replace(TestSeriesActivity.this, R.id.content, new TestSolutionFragment(test.questions.get(0),
                        test.solutions.isEmpty() ? null : test.solutions.get(0), test.questions, 0, test.solutions), "TestSolutionFragment");
            }

            @Override
            public void onFailure(@NonNull Call<TestSolutionsModel> call, @NonNull Throwable t) {
                showMessage(getString(R.string.no_internet));
            }
        });
    }
}
