/*
 * Lists the exam names of one category in a plain ListView. The category comes from the "category"
 * argument, and the field keeps its current value when that argument is absent. The list is filled
 * asynchronously by a Retrofit call started in onCreateView, so the empty view returns first.
 */
package app.course.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tornevo.core.model.QuizExam;

import java.util.List;

import logging.Logger;
import network.ApiClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** One job alert page: the exams of its category, by name. */
public class ExamListFragment extends BaseFragment {
    public int category;
    public ListView list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Using getInt with the field as the default keeps a category set before the view was
        // created when the argument is missing.
        if (getArguments() != null) category = getArguments().getInt("category", category);
        list = new ListView(inflater.getContext());
        ArrayAdapter<String> adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        ApiClient.getInstance().getApi().getExams(category).enqueue(new Callback<List<QuizExam>>() {
            @Override
            public void onResponse(Call<List<QuizExam>> call, Response<List<QuizExam>> response) {
                // A response without a body leaves the list empty, and failures are only logged.
                if (response.body() == null) return;
                for (QuizExam exam : response.body()) adapter.add(exam.getExam());
            }

            @Override
            public void onFailure(Call<List<QuizExam>> call, Throwable t) {
                Logger.log("getExams failed", t);
            }
        });
        return list;
    }
}
