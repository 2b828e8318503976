package app.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerUtils {
    private RecyclerUtils() {
    }

    /** A linear layout manager in the given orientation (RecyclerView.HORIZONTAL = 0, VERTICAL = 1). */
    public static void setup(int orientation, boolean reverse, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, reverse));
    }
}
