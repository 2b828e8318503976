/*
 * Builds the purchases screen: inflates the binding, gives its list a vertical linear layout,
 * creates the adapter, and asks CourseViewModel's api for the signed-in user's purchases.
 * MyPurchaseCallback receives the reply along with this fragment, so it can reach the public
 * binding and adapter.
 */
package app.course.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapter.PurchaseAdapter;
import app.binding.PurchaseBinding;
import app.callback.CourseViewModel;

/** The signed-in user's purchases, loaded from the backend and listed by MyPurchaseCallback. */
public class PurchaseFragment extends BaseFragment {
    public PurchaseBinding binding;
    public PurchaseAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PurchaseBinding.inflate(inflater, container, false);
        adapter = new PurchaseAdapter();
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The request is queued, so the view is returned before any purchases arrive.
        new ViewModelProvider(this).get(CourseViewModel.class).api.getMyPurchases(loginManager.getUserId())
                .enqueue(new MyPurchaseCallback(this));
        return binding.getRoot();
    }
}
