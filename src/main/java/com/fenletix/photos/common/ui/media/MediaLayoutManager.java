package com.fenletix.photos.common.ui.media;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class MediaLayoutManager extends GridLayoutManager {
    /**
     * Defaults to true. When false, canScrollVertically() returns false without consulting the superclass.
     */
    public boolean verticalScrollAllowed = true;
    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (Exception e) {
            // Layout failures are logged instead of crashing the list
            e.printStackTrace();
        }
    }

    public MediaLayoutManager(Context context, int columnCount) {
        super(context, columnCount);
    }

    @Override
    public final boolean canScrollVertically() {
        if (!verticalScrollAllowed) {
            return false;
        }
        return super.canScrollVertically();
    }

    @Override
    public final boolean supportsPredictiveItemAnimations() {
        return false;
    }
}
