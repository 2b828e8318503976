/*
 * Home screen data callbacks: start, completion, errors, counselling items and slider setup.
 */
package app.listener;

import com.tornevo.core.model.CounsellingDataModel;

import java.util.List;

public interface HomeDataView {
    void setupSlider();

    void onCounsellingLoaded(List<CounsellingDataModel> counsellingItems);

    void onError(String errorMessage);

    void onCompleted();

    void onStarted();
}
