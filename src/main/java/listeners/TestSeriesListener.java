package listeners;

import com.tornevo.core.model.QuizTestSeriesDataModel;
import com.tornevo.core.model.TestSeriesModel;

import java.util.List;

/** What a test series screen hears from its view model and list. */
public interface TestSeriesListener {
    void showTestSeries(List<TestSeriesModel> testSeries);

    void showNoNetwork();

    void onItemClick(TestSeriesModel testSeries);

    void onRetryClicked();

    void onQuizListLoaded(List<QuizTestSeriesDataModel> testSeries);

    void onQuizClick(QuizTestSeriesDataModel testSeries);
}
