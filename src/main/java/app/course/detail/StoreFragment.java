package app.course.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.adapter.ProductAdapter;
import app.binding.StoreBinding;
import app.callback.DownloadViewModel;
import app.callback.StoreLoadCallback;
import app.callback.StoreViewModel;
import app.listener.ProductListView;
import app.listener.ShareView;
import logging.Logger;
import app.util.AppUtils;

import com.ajju.education.R;
import com.tornevo.core.model.ProductDataItem;

import java.util.List;

/**
 * Lists store products for an optional category. Sharing waits for the storage permission when it
 * has not been granted.
 */
public class StoreFragment extends BaseFragment implements ShareView, ProductListView {
    public StoreViewModel storeViewModel;
    public Context appContext;
    public String pendingTitle, pendingSubtitle, pendingLink, pendingBookName, category;
    public Bitmap pendingBitmap;
    public StoreBinding binding;

    @Override
    public void shareImage(String title, String subtitle, String link, Bitmap bitmap) {
        // A result other than 0 (PERMISSION_GRANTED) means the permission is not granted. Title,
        // subtitle, link and bitmap are stashed for the retry.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            this.pendingTitle = title;
            this.pendingSubtitle = subtitle;
            this.pendingLink = link;
            this.pendingBitmap = bitmap;
            this.pendingBookName = null;
            // Request code 9 is the value onRequestPermissionsResult checks for.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
        } else {
            this.shareViewModel.share(title, subtitle, link, bitmap);
        }
    }

    @Override
    public void shareBook(String str) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            // The stashed book name takes precedence over any stashed image share when the
            // permission result comes back.
            this.pendingBookName = str;
            this.pendingTitle = null;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
        } else {
            AppUtils.shareText(getActivity(), getActivity().getResources().getString(R.string.course_get) + " \"" + str + "\" "
                    + getActivity().getResources().getString(R.string.books_get_from) + "\n  Download the " + "Sample Academy"
                    + " app now: https://play.google.com/store/apps/details?id=" + "com.example.learnapp");
        }
    }

    public DownloadViewModel shareViewModel;

    @Override
    public void showLoading(boolean z) {
        // While loading, the no-item layout is shown in place of the list. Passing false reverses
        // this.
        if (z) {
            ((LinearLayout) binding.noItemLayout).setVisibility(View.VISIBLE);
            ((RecyclerView) binding.storeRecycler).setVisibility(View.GONE);
            return;
        }
        ((LinearLayout) binding.noItemLayout).setVisibility(View.GONE);
        ((RecyclerView) binding.storeRecycler).setVisibility(View.VISIBLE);
    }

    @Override
    public void closeScreen() {
        getActivity().finish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.appContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View inflate = layoutInflater.inflate( R.layout.fragment_store, null, false);
        // i tracks the ID currently being looked up, so the exception below names the first view
        // missing from the layout.
        int i = R.id.no_corse_image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.no_corse_image);
        if (imageView != null) {
            i = R.id.no_item;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.no_item);
            if (textView != null) {
                i = R.id.no_item_layout;
                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(inflate, R.id.no_item_layout);
                if (linearLayout != null) {
                    i = R.id.store_heading;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.store_heading);
                    if (textView2 != null) {
                        i = R.id.storeRecycler;
                        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, R.id.storeRecycler);
                        if (recyclerView != null) {
                            this.binding = new StoreBinding((RelativeLayout) inflate, imageView, textView, linearLayout, textView2, recyclerView);
                            return this.binding.getRoot();
                        }
                    }
                }
            }
        }
        // Reached only when one of the five required child views is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.appContext = null;
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (i == 9) {
            // An empty results array, as when the request is cancelled, is handled as a denial.
            if (iArr.length > 0 && iArr[0] == 0) {
                // Resume the share that was waiting for the storage permission.
                String str = this.pendingBookName;
                // A pending book name wins. The image share runs only when no book name is pending
                // and title, subtitle and link are all set. Every other case goes to the text
                // share.
                if (str != null || this.pendingTitle == null || this.pendingSubtitle == null || this.pendingLink == null) {
                    AppUtils.shareText(getActivity(), getActivity().getResources().getString(R.string.course_get) + " \"" + str + "\" "
                            + getActivity().getResources().getString(R.string.books_get_from) + "\n  Download the " + "Sample Academy"
                            + " app now: https://play.google.com/store/apps/details?id=" + "com.example.learnapp");
                } else {
                    this.shareViewModel.share(this.pendingTitle, this.pendingSubtitle, this.pendingLink, this.pendingBitmap);
                }
            } else {
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(getContext(), getActivity().getResources().getString(R.string.storage_premisison_req), 0).show();
            }
        }
        // The superclass sees every request code, including 9.
        super.onRequestPermissionsResult(i, strArr, iArr);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.shareViewModel = new ViewModelProvider(this).get(DownloadViewModel.class);
        this.storeViewModel = new ViewModelProvider(this).get(StoreViewModel.class);
        // Missing argument keys give null strings without throwing. A null arguments Bundle, or
        // any other exception in this block, falls back to loading all products and store items.
        try {
            this.category = getArguments().getString("category");
            String string = getArguments().getString("subCategory");
            StoreViewModel storeViewModel2 = this.storeViewModel;
            String str = this.category;
            Logger.log("getNewBooks");
            // When offline, no request is made and the error is reported with code 1001.
            if (AppUtils.isOnline(storeViewModel2.context)) {
                showLoading(true);
                storeViewModel2.api.getBooks(str, string).enqueue(new StoreLoadCallback(storeViewModel2, this));
            }else{
                storeViewModel2.handleError(this, 1001);
            }
        } catch (Exception unused) {
            this.storeViewModel.fetchProducts(this);
            this.storeViewModel.fetchStoreItems(this);
        }
        ((RecyclerView) binding.storeRecycler).setLayoutManager(new LinearLayoutManager(this.appContext));
        ((RecyclerView) binding.storeRecycler).setHasFixedSize(true);
    }

    @Override
    public void showProducts(List<ProductDataItem> list) {
        // Each result set replaces the adapter rather than updating the existing one.
        ProductAdapter productAdapter = new ProductAdapter(list, this.appContext, this);
        ((RecyclerView) binding.storeRecycler).setAdapter(productAdapter);
    }

    @Override
    public void onLoadFailed(int i, String str, int i2) {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onDownloadResult(int i, int i2, String str, String str2, Activity activity) {
    }
}
