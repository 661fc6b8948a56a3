/*
 * Refreshes the visible part of a media grid after layout. It invalidates item decorations and,
 * when the manager is a GridLayoutManager, has the adapter rebind the visible range.
 */
package app.media;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public final class PostLayoutCallback implements Runnable {

    public final RecyclerView recyclerView;
    public final List mediaList;
    public final MediaAdapter adapter;

    @Override
    public final void run() {
        RecyclerView recyclerView = this.recyclerView;
        List mediaList = this.mediaList;
        MediaAdapter adapter = this.adapter;
        recyclerView.invalidateItemDecorations();
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // With any other layout manager only the decorations are invalidated.
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager layoutManager = (GridLayoutManager) manager;
            int firstPosInt = layoutManager.findFirstVisibleItemPosition();
            int lastPosInt = layoutManager.findLastVisibleItemPosition();
            // The range is notified only when the last visible position lies inside mediaList. For
            // example, first 4 and last 19 with 30 items notifies 16 items starting at 4.
            if (lastPosInt < mediaList.size()) {
                adapter.notifyItemRangeChanged(firstPosInt, lastPosInt - firstPosInt + 1);
            }
        }
    }

    public PostLayoutCallback(RecyclerView recyclerView, List mediaList, MediaAdapter adapter) {
        this.recyclerView = recyclerView;
        this.mediaList = mediaList;
        this.adapter = adapter;
    }
}
