/*
 * Binds each ProductDataItem to a product_item row with its title, a formatted price and an image
 * loaded by Glide. Image and share taps call the owning StoreFragment. A row tap builds a
 * ProductInfoFragment that carries the product and swaps it into the parent fragment manager's
 * R.id.content container.
 */
package app.adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ajju.education.R;
import com.bumptech.glide.Glide;
import com.tornevo.core.model.ProductDataItem;

import java.util.List;

import app.course.detail.ProductInfoFragment;
import app.course.detail.StoreFragment;

/** Store rows: a tap opens the product's details, its image shares the image, its share button the book. */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductHolder> {
    private final List<ProductDataItem> products;
    private final Context context;
    private final StoreFragment fragment;

    public ProductAdapter(List<ProductDataItem> products, Context context, StoreFragment fragment) {
        this.products = products;
        this.context = context;
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public ProductHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProductHolder(LayoutInflater.from(context).inflate(R.layout.product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHolder holder, int position) {
        ProductDataItem product = products.get(position);
        holder.title.setText(product.getTitle());
        // Joins the R.string.rs text and the price with one space; for example, a label "X" and a
        // price of 250 give "X 250".
        holder.price.setText(String.format("%s %s", context.getString(R.string.rs), product.getPrice()));
        // The request is tied to the context, not the view. A new load into the same ImageView on
        // rebind replaces the earlier request.
        Glide.with(context).load(product.getImage()).into(holder.image);
        // The bitmap is read at tap time from whatever the view shows. If the image has not loaded
        // or is not a BitmapDrawable, null is passed in its place.
        holder.image.setOnClickListener(v -> fragment.shareImage(product.getTitle(), product.getDescription(), product.getImage(),
                holder.image.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) holder.image.getDrawable()).getBitmap() : null));
        holder.share.setOnClickListener(v -> fragment.shareBook(product.getTitle()));
        holder.itemView.setOnClickListener(v -> {
            Bundle args = new Bundle();
            // putSerializable needs ProductDataItem to be Serializable; the receiving fragment
            // must read it under the key "data".
            args.putSerializable("data", product);
            ProductInfoFragment info = new ProductInfoFragment();
            info.setArguments(args);
            // replace swaps out whatever fragment is in R.id.content on the parent manager, and
            // addToBackStack(null) lets Back return to the store list.
            fragment.getParentFragmentManager().beginTransaction().replace(R.id.content, info, "ProductInfoFragment")
                    .addToBackStack(null).commit();
        });
    }

    @Override
    public int getItemCount() {
        // A null products list counts as empty instead of throwing, and RecyclerView binds only
        // positions below this count.
        return products == null ? 0 : products.size();
    }

    static class ProductHolder extends RecyclerView.ViewHolder {
        final ImageView image, share;
        final TextView title, price;

        ProductHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            share = itemView.findViewById(R.id.share);
            title = itemView.findViewById(R.id.title);
            price = itemView.findViewById(R.id.price);
        }
    }
}
