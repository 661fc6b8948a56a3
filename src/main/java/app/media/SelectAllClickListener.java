package app.media;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import app.items.MediaItem;

import gallery.viewmodel.CommonViewModel;

/**
 * If every selected item is a favorite, the selection is removed from favorites. Otherwise all of it
 * is added. An empty selection counts as all favorites, so it goes to cancelFavorite.
 */
public final class SelectAllClickListener implements View.OnClickListener {

    public final MediaFragment owner;

    @Override
    public final void onClick(View view) {
        ArrayList items = owner.getSelectedItems();
        boolean allChecked;
        final Iterator iterator = items.iterator();
        for (; ; ) {
            if (!iterator.hasNext()) {
                allChecked = true;
                break;
            }
            if (!((MediaItem) iterator.next()).isFavorite) {
                allChecked = false;
                break;
            }
        }
        CommonViewModel viewModel = owner.getOperationViewModel();
        if (allChecked) {
            viewModel.cancelFavorite(items);
        } else {
            viewModel.addToFavorite(items);
        }
    }

    public SelectAllClickListener(MediaFragment owner) {
        this.owner = owner;
    }
}
