package view;

import com.tornevo.core.model.AllConceptModel;
import com.tornevo.core.model.AllRecordModel;

import java.util.List;

/** A topic's concepts and recordings as they load. */
public interface ConceptsView {
    void onConceptsLoaded(List<AllConceptModel> concepts);

    void onRecordsLoaded(List<AllRecordModel> records);
}
