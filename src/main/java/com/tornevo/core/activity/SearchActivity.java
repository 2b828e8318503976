/*
 * Sends the typed text to ApiService.search and splits the answer over five lists, each drawn by a
 * TwoLineAdapter through a title and a detail function. A section is hidden when its list is
 * empty, and the no-data layout shows only when all five are empty.
 */
package com.tornevo.core.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ajju.education.R;
import com.tornevo.core.model.ResponseModel;
import com.tornevo.core.model.SearchResultModel;

import java.util.List;
import java.util.function.Function;

import app.adapter.TwoLineAdapter;
import app.ui.BaseActivity;
import butterknife.ButterKnife;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Searches the recorded classes, courses, test series and store for the typed text; each kind found shows in its own list. */
public class SearchActivity extends BaseActivity {
    FrameLayout back, search;
    EditText searchText;
    RecyclerView freeRecordList, paidRecordList, courseList, testSeriesList, storeList;
    ImageView noDataImage;
    TextView noDataText;
    LinearLayout noDataLayout, testSeriesLayout, courseLayout, storeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // Each RecyclerView needs its own layout manager, because one instance cannot be shared
        // among them.
        for (RecyclerView list : new RecyclerView[]{freeRecordList, paidRecordList, courseList, testSeriesList, storeList}) {
            list.setLayoutManager(new LinearLayoutManager(this));
        }
    }

    /**
     * Any view other than back starts a search with the current text, even when that text is
     * empty.
     */
    public void onViewClicked(View view) {
        if (view.getId() == R.id.back) {
            finish();
            return;
        }
        ApiClient.getInstance().getApi().search(searchText.getText().toString()).enqueue(new Callback<ResponseModel<SearchResultModel>>() {
            @Override
            public void onResponse(@NonNull Call<ResponseModel<SearchResultModel>> call, @NonNull Response<ResponseModel<SearchResultModel>> response) {
                // A failed status or a missing body shows no_data and leaves the previous results
                // on screen.
                if (!response.isSuccessful() || response.body() == null) {
                    showMessage(getString(R.string.no_data));
                    return;
                }
                SearchResultModel found = response.body().getData();
                String rs = getString(R.string.rs) + " ";
                // The non-short-circuit | runs all five show calls, so every list is refreshed;
                // with || the sections after the first hit would keep stale results. Free and paid
                // records pass their list as its own section.
                boolean any = show(freeRecordList, freeRecordList, found.freeRecords, r -> r.getTitle(), r -> "")
                        | show(paidRecordList, paidRecordList, found.paidRecords, r -> r.getTitle(), r -> "")
                        | show(courseLayout, courseList, found.courses, c -> c.getCourseName(), c -> "")
                        | show(testSeriesLayout, testSeriesList, found.testSeries, t -> t.getTitle(),
                        t -> getString(R.string.test_series_count, t.getTotalTestTitle(), t.getTotaltestpdf()))
                        | show(storeLayout, storeList, found.products, p -> p.getTitle(), p -> rs + p.getPrice());
                // Shown only when all five lists came back empty; for example, two store products
                // and nothing else make any true and hide it.
                noDataLayout.setVisibility(any ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(@NonNull Call<ResponseModel<SearchResultModel>> call, @NonNull Throwable t) {
                // A network failure keeps the old results and only shows no_internet.
                showMessage(getString(R.string.no_internet));
            }
        });
    }

    /** Lists the items (title and detail of each) and shows their section only when there are some. */
    private static <T> boolean show(View section, RecyclerView list, List<T> items, Function<T, String> title, Function<T, String> detail) {
        // An anonymous TwoLineAdapter subclass that forwards each item to the given functions.
        list.setAdapter(new TwoLineAdapter<T>(items) {
            @Override
            protected String title(T item) {
                return title.apply(item);
            }

            @Override
            protected String detail(T item) {
                return detail.apply(item);
            }
        });
        // items must not be null; an empty list still gets an adapter, which clears the old rows
        // before the section hides.
        section.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        return !items.isEmpty();
    }
}
