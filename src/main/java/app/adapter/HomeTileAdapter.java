/*
 * Binds each GridModel tile to a home_tile_item view. Title, icon and background come from the
 * model, and the icon and background are passed as resource ids. clickListener is a public field
 * read only when a tile is tapped, so the screen may assign it before or after binding.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ajju.education.R;
import com.tornevo.core.model.GridModel;

import java.util.ArrayList;

import app.course.detail.HomeClickListener;

/** The Home tiles: each shows its icon and title on its background and is handed to clickListener when tapped. */
public class HomeTileAdapter extends RecyclerView.Adapter<HomeTileAdapter.TileHolder> {
    private final Context context;
    private final ArrayList<GridModel> tiles;
    public HomeClickListener clickListener;

    public HomeTileAdapter(Context context, ArrayList<GridModel> tiles) {
        this.context = context;
        this.tiles = tiles;
    }

    @NonNull
    @Override
    public TileHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TileHolder(LayoutInflater.from(context).inflate(R.layout.home_tile_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TileHolder holder, int position) {
        GridModel tile = tiles.get(position);
        holder.title.setText(tile.getTitle());
        // getIcon and getBackground are used as resource ids. setBackgroundResource with 0 removes
        // the background.
        holder.icon.setImageResource(tile.getIcon());
        holder.itemView.setBackgroundResource(tile.getBackground());
        holder.itemView.setOnClickListener(v -> {
            // A tap that happens while clickListener is still null is ignored rather than
            // throwing.
            if (clickListener != null) clickListener.onTileClicked(tile);
        });
    }

    @Override
    public int getItemCount() {
        return tiles.size();
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;

        TileHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.icon);
            title = itemView.findViewById(R.id.title);
        }
    }
}
