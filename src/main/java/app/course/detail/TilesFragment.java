/*
 * Builds the tiles screen in code, without a layout. It reads the saved tile list from
 * preferences, turns it into GridModel objects with Gson and shows them through HomeTileAdapter in
 * a two-column grid.
 */
package app.course.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornevo.core.model.GridModel;

import java.util.ArrayList;

import app.adapter.HomeTileAdapter;

/** The tiles screen shown as home when the tiles configuration is active: the saved Home tiles in two columns. */
public class TilesFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no saved tiles, the "[]" default parses to an empty list, so the adapter gets an
        // empty grid rather than null.
        ArrayList<GridModel> tiles = new Gson().fromJson(sharedPreferences.getString("HOME_TILES", "[]"),
                new TypeToken<ArrayList<GridModel>>() {}.getType());
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), 2));
        grid.setAdapter(new HomeTileAdapter(inflater.getContext(), tiles));
        return grid;
    }
}
