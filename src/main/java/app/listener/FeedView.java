/*
 * Told when the feed loads and when one entry is picked.
 */
package app.listener;

import com.tornevo.core.model.FeedDataModel;

import java.util.List;

public interface FeedView {
    void onFeedLoaded(List<FeedDataModel> feed);

    void onFeedSelected(FeedDataModel feed);
}
