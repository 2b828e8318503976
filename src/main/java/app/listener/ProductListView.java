package app.listener;

import android.app.Activity;

import com.tornevo.core.model.ProductDataItem;

import java.util.List;

/** The store's product list, as its view model and callbacks drive it. */
public interface ProductListView {
    void showLoading(boolean loading);

    void closeScreen();

    void showProducts(List<ProductDataItem> products);

    void onLoadFailed(int code, String message, int position);

    void onRetry();

    void onDownloadResult(int code, int progress, String title, String path, Activity activity);
}
