/*
 * Retrofit callback that fills PurchaseFragment's list with the user's purchases. An unsuccessful
 * reply, a missing body or an empty data list shows the empty layout; a 401 among these instead
 * shows a session-timeout toast and logs out. Otherwise duplicate purchases are marked, and the
 * full list replaces the adapter's items. A network failure is only logged, and the views stay as
 * they were.
 */
package app.course.detail;

import android.view.View;
import android.widget.Toast;

import com.ajju.education.R;
import com.tornevo.core.model.MyPurchaseModel;
import com.tornevo.core.model.MyPurchaseResponse;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import logging.Logger;
import ui.ToastHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyPurchaseCallback implements Callback<MyPurchaseResponse> {

    public final PurchaseFragment fragment;

    public MyPurchaseCallback(PurchaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<MyPurchaseResponse> call, Response<MyPurchaseResponse> response) {
        if (!response.isSuccessful() || response.body() == null || response.body().getData().size() <= 0) {
            // The 401 check sits inside the failure branch, so an unauthorized reply logs the user
            // out instead of showing an empty list.
            if (HttpURLConnection.HTTP_UNAUTHORIZED == response.code()){
                ToastHelper.showToast(fragment.activity, R.string.session_timeout, fragment.activity, Toast.LENGTH_SHORT);
                fragment.logout();
                return;
            }
            fragment.binding.emptyLayout.setVisibility(View.VISIBLE);
            fragment.binding.recyclerView.setVisibility(View.GONE);
            return;
        }
        Logger.log("Size : " + response.body().getData().size());
        fragment.binding.emptyLayout.setVisibility(View.GONE);
        fragment.binding.recyclerView.setVisibility(View.VISIBLE);
        List<MyPurchaseModel> data = response.body().getData();

        List<MyPurchaseModel> elements = new ArrayList<>();
        Logger.log(data.size()+"" + " ");
        // Every model is appended, so duplicates stay in the list. Before appending, the loop
        // finds the last earlier entry with the same item id and type id, with no break. For type
        // "1" that earlier entry's first course gets extended validity price "-1". Example:
        // [A(5,"1"), B(5,"1")] marks A and yields [A, B].
        for(MyPurchaseModel model:data){
            MyPurchaseModel oldModel = null;
            int index = -1;
            for(int i=0;i<elements.size();i++){
                MyPurchaseModel m = elements.get(i);
                if(m.getItemid().equals(model.getItemid()) && m.getItemtypeid().equals(model.getItemtypeid())) {
                    oldModel = m;
                    index = i;
                }
            }

            if (oldModel != null && "1".equals(model.getItemtypeid()) && elements.get(index).getCourse().size()>0){
                elements.get(index).getCourse().get(0).setExtendedValidityPrice("-1");
            }
            elements.add(model);
        }

        // The whole item list is replaced and the adapter set again, so every call redraws the
        // full list.
        fragment.adapter.items = elements;
        fragment.binding.recyclerView.setAdapter(fragment.adapter);
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(Call<MyPurchaseResponse> call, Throwable t) {
        Logger.log("onFailure: " + t);
    }
}
