package view;

import com.tornevo.core.model.Progressive;

import java.util.List;

/** Receives a recording's streams once they are loaded. */
public interface StackCallback {
    void onStackLoaded(List<Progressive> streams);
}
