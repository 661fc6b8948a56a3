package app.lambda;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.media.MediaAdapter;
import app.media.PostLayoutCallback;

/**
 * Runs when the adapter's differ has committed list: posts a PostLayoutCallback, which refreshes
 * the decorations and the visible rows after the next layout. kind 1 is the only kind.
 */
public final class ListCommitRunnable implements Runnable {
    public final int kind;
    public final MediaAdapter adapter;
    public final List list;

    public ListCommitRunnable(int kind, MediaAdapter adapter, List list) {
        this.kind = kind;
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public void run() {
        RecyclerView recyclerView = adapter.getRecyclerView();
        if (recyclerView != null) {
            recyclerView.post(new PostLayoutCallback(recyclerView, list, adapter));
        }
    }
}
