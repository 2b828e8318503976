/*
 * Feeds the Home slider from a list of slider models. The slider asks getCount for the number of
 * pages and creates holders from slider_item. Each bind puts one item's title in the text view and
 * loads its image into the image view with Glide. The showTitle flag is fixed at construction and
 * hides or shows the title on every page alike.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ajju.education.R;
import com.bumptech.glide.Glide;
import com.smarteist.autoimageslider.SliderViewAdapter;
import com.tornevo.core.model.SliderModel;

import java.util.List;

/** The Home slider's pages: each slider item's image and title. */
public class SliderAdapter extends SliderViewAdapter<SliderAdapter.SliderHolder> {
    /**
     * Both the inflater and Glide take this activity, so image loads follow the activity's
     * lifecycle.
     */
    private final FragmentActivity activity;
    /**
     * Held as given. getCount and onBindViewHolder read it live, so every position the slider asks
     * for must stay within its size.
     */
    private final List<SliderModel> items;
    private final boolean showTitle;

    public SliderAdapter(FragmentActivity activity, List<SliderModel> items, boolean showTitle) {
        this.activity = activity;
        this.items = items;
        this.showTitle = showTitle;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SliderHolder onCreateViewHolder(ViewGroup parent) {
        return new SliderHolder(LayoutInflater.from(activity).inflate(R.layout.slider_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SliderHolder holder, int position) {
        SliderModel item = items.get(position);
        holder.title.setText(item.getTitle());
        // Visibility is set on every bind, so a recycled page never keeps another page's setting.
        // The text is still set when the title is hidden.
        holder.title.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        // The placeholder drawable shows in the image view until the loaded image replaces it.
        Glide.with(activity).load(item.getImage()).placeholder(R.drawable.sample_image_placeholder).into(holder.image);
    }

    public static class SliderHolder extends SliderViewAdapter.ViewHolder {
        final ImageView image;
        final TextView title;

        SliderHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
        }
    }
}
