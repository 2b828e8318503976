/*
 * Shows a vertical list of store products and shares book or image content, asking for storage
 * permission first when needed. onCreateView binds the layout into StoreBinding by hand.
 * onViewCreated then gets the view models and loads books for the "category" and "subCategory"
 * arguments, or uses a different fetch when arguments are absent. showLoading switches between the
 * empty-state layout and the list, and showProducts installs a new ProductAdapter. The share calls
 * save their inputs before asking for permission, and onRequestPermissionsResult replays them when
 * request code 9 is granted.
 */
package app.course.detail;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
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

public class StoreFragment extends BaseFragment implements ShareView, ProductListView {
    public StoreViewModel storeViewModel;
    public Context appContext;
    public String pendingTitle, pendingSubtitle, pendingLink, pendingBookName, category;
    public Bitmap pendingBitmap;
    public StoreBinding binding;

    @Override
    public void shareImage(String title, String subtitle, String link, Bitmap bitmap) {
        // Title, subtitle, link and bitmap are stashed for the retry.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // pendingBookName is cleared so the retry takes the image branch instead of sharing a
            // stale book name.
            this.pendingTitle = title;
            this.pendingSubtitle = subtitle;
            this.pendingLink = link;
            this.pendingBitmap = bitmap;
            this.pendingBookName = null;
            // Fragment.requestPermissions delivers the answer to this fragment's
            // onRequestPermissionsResult, which matches on request code 9.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
        } else {
            // shareViewModel is assigned in onViewCreated, so shares need the view to have been
            // created.
            this.shareViewModel.share(title, subtitle, link, bitmap);
        }
    }

    @Override
    public void shareBook(String bookName) {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            this.pendingBookName = bookName;
            // Clearing pendingTitle alone is enough to route the retry to the book-text branch;
            // the old subtitle and link are left as they were.
            this.pendingTitle = null;
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 9);
        } else {
            // The shared text is the course_get string, the book name in double quotes, the
            // books_get_from string, then a line inviting a download with a Play Store link.
            AppUtils.shareText(getActivity(), getActivity().getResources().getString(R.string.course_get) + " \"" + bookName + "\" "
                    + getActivity().getResources().getString(R.string.books_get_from) + "\n  Download the " + "Sample Academy"
                    + " app now: https://play.google.com/store/apps/details?id=" + "com.example.learnapp");
        }
    }

    public DownloadViewModel shareViewModel;

    @Override
    public void showLoading(boolean loading) {
        if (loading) {
            // The empty-state layout also serves as the loading placeholder: it shows while
            // loading and the list is hidden.
            binding.noItemLayout.setVisibility(View.VISIBLE);
            binding.storeRecycler.setVisibility(View.GONE);
            return;
        }
        binding.noItemLayout.setVisibility(View.GONE);
        binding.storeRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void closeScreen() {
        // Finishes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.appContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // With a null parent, the root's layout_ attributes are not resolved against any
        // container.
        View view = layoutInflater.inflate( R.layout.fragment_store, null, false);
        // missingId tracks the ID currently being looked up, so the exception below names the first view
        // missing from the layout.
        int missingId = R.id.no_corse_image;
        ImageView noCourseImage = ViewBindings.findChildViewById(view, R.id.no_corse_image);
        if (noCourseImage != null) {
            missingId = R.id.no_item;
            TextView noItem = ViewBindings.findChildViewById(view, R.id.no_item);
            if (noItem != null) {
                missingId = R.id.no_item_layout;
                LinearLayout noItemLayout = ViewBindings.findChildViewById(view, R.id.no_item_layout);
                if (noItemLayout != null) {
                    missingId = R.id.store_heading;
                    TextView storeHeading = ViewBindings.findChildViewById(view, R.id.store_heading);
                    if (storeHeading != null) {
                        missingId = R.id.storeRecycler;
                        RecyclerView storeRecycler = ViewBindings.findChildViewById(view, R.id.storeRecycler);
                        if (storeRecycler != null) {
                            // The cast requires the layout root to be a RelativeLayout.
                            this.binding = new StoreBinding((RelativeLayout) view, noCourseImage, noItem, noItemLayout, storeHeading, storeRecycler);
                            return this.binding.getRoot();
                        }
                    }
                }
            }
        }
        // getResourceName gives the full "package:type/name" form of the first ID that could not
        // be found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.appContext = null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 9) {
            // An empty grantResults array, for example when the request was interrupted, is
            // treated as a denial and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Resume the share that was waiting for the storage permission.
                String bookName = this.pendingBookName;
                // The image share runs only when no book is pending and title, subtitle and link
                // are all non-null. Any other combination sends the book text.
                if (bookName != null || this.pendingTitle == null || this.pendingSubtitle == null || this.pendingLink == null) {
                    AppUtils.shareText(getActivity(), getActivity().getResources().getString(R.string.course_get) + " \"" + bookName + "\" "
                            + getActivity().getResources().getString(R.string.books_get_from) + "\n  Download the " + "Sample Academy"
                            + " app now: https://play.google.com/store/apps/details?id=" + "com.example.learnapp");
                } else {
                    this.shareViewModel.share(this.pendingTitle, this.pendingSubtitle, this.pendingLink, this.pendingBitmap);
                }
            } else {
                Toast.makeText(getContext(), getActivity().getResources().getString(R.string.storage_premisison_req), Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.shareViewModel = new ViewModelProvider(this).get(DownloadViewModel.class);
        this.storeViewModel = new ViewModelProvider(this).get(StoreViewModel.class);
        try {
            // When the fragment has no arguments, getArguments() returns null and this throws. The
            // catch below then calls fetchProducts and fetchStoreItems instead of getBooks.
            this.category = getArguments().getString("category");
            String subCategory = getArguments().getString("subCategory");
            Logger.log("getNewBooks");
            if (AppUtils.isOnline(storeViewModel.context)) {
                showLoading(true);
                // Loading is shown before the async request starts; StoreLoadCallback gets both
                // the view model and this view to report the outcome.
                storeViewModel.api.getBooks(category, subCategory).enqueue(new StoreLoadCallback(storeViewModel, this));
            }else{
                // When offline, no request is made and the view model handles error code 1001 for
                // this view.
                storeViewModel.handleError(this, 1001);
            }
        } catch (Exception unused) {
            this.storeViewModel.fetchProducts(this);
            this.storeViewModel.fetchStoreItems(this);
        }
        // The layout manager is set after the load is started; an enqueued callback runs later on
        // the main thread, after this method returns.
        binding.storeRecycler.setLayoutManager(new LinearLayoutManager(this.appContext));
        binding.storeRecycler.setHasFixedSize(true);
    }

    @Override
    public void showProducts(List<ProductDataItem> list) {
        // Each call builds a fresh adapter and replaces the previous list, passing this fragment
        // as the adapter's share/list view.
        binding.storeRecycler.setAdapter(new ProductAdapter(list, this.appContext, this));
    }

    @Override
    public void onLoadFailed(int code, String message, int position) {
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onDownloadResult(int code, int progress, String title, String path, Activity activity) {
    }
}
