package view;

import com.tornevo.core.model.AllRecordModel;

import java.util.List;

/** A list of a course's recordings as they load. */
public interface RecordsView {
    void showRecords(List<AllRecordModel> records);

    void setRefreshing(boolean refreshing);

    void showError(String message);
}
