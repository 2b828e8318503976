package listener;

import com.tornevo.core.model.NavigationLiveClassDataModel;

import java.util.List;

/** The live classes screen as its view model drives it. */
public interface LiveClassView {
    void setLoading(boolean value);

    void showLiveClasses(List<NavigationLiveClassDataModel> items);

    void showNoNetwork();
}
