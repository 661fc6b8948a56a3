/*
 * Diff rules for the media list: entries are the same item only when they are the same object
 * reference, and their contents match when a null-safe equals() holds.
 */
package app.media;

import androidx.recyclerview.widget.DiffUtil;

import kotlin.jvm.internal.Intrinsics;

public final class MediaDiffCallback extends DiffUtil.ItemCallback {

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        return Intrinsics.areEqual(oldItem, newItem);
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        return oldItem == newItem;
    }

}
