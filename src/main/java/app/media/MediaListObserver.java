/*
 * Reacts to each new media list in three steps. It shows or hides the fragment's empty view, and
 * it publishes the list to MediaState.mediaList once MediaState.loaded is set. It then submits the
 * list to the adapter's AsyncListDiffer, which runs a ListCommitRunnable after the list is
 * committed.
 */
package app.media;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.AsyncListDiffer;

import java.util.List;

import app.data.MediaState;
import app.lambda.ListCommitRunnable;

import kotlin.jvm.internal.Intrinsics;

public final class MediaListObserver implements Observer {

    public final MediaFragment owner;

    @Override
    public final void onChanged(Object obj) {
        final List list = (List) obj;
        // A null list counts as empty for the empty view, but nothing is submitted to the adapter
        // below.
        if (list == null || list.isEmpty()) {
            View view = owner.emptyView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            } else {
                // emptyView must be assigned before the first emission, otherwise an
                // uninitialized-property exception is thrown.
                Intrinsics.throwUninitializedPropertyAccessException("mEmptyView");
                throw null;
            }
        } else {
            View view = owner.emptyView;
            if (view != null) {
                view.setVisibility(View.GONE);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("mEmptyView");
                throw null;
            }
        }
        if (list != null) {
            if (MediaState.loaded) {
                // On the favourites screen the shared list comes from the repository's store
                // rather than from the list received here.
                if (owner.isFavoriteScreen()) {
                    MediaState.mediaList.setValue(owner.getMediaViewModel().getRepository().dataSource.store.getMediaItems());
                } else {
                    MediaState.mediaList.setValue(list);
                }
            }
            MediaAdapter mediaAdapter = owner.getMediaAdapter();
            AsyncListDiffer differ = mediaAdapter.differ;
            // AsyncListDiffer runs this callback once the submitted list is committed, after the
            // diff is computed.
            ListCommitRunnable callback = new ListCommitRunnable(1, mediaAdapter, list);
            differ.submitList(list, callback);
        }
    }

    public MediaListObserver(MediaFragment owner) {
        this.owner = owner;
    }
}
