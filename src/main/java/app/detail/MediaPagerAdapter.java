package app.detail;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.collections.IterableSizes;
import app.items.MediaItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A pager whose stable page ids are the items' ids, so FragmentStateAdapter can keep or drop page
 * fragments when the list changes.
 */
public final class MediaPagerAdapter extends FragmentStateAdapter {

    public final List<MediaItem> items;
    public final boolean enabled;
    public ArrayList itemIds;

    // Rebuilds the id list from the current items.
    public final void refreshIds() {
        // containsItem reads only this list, so it goes stale when items change until this runs
        // again.
        itemIds.clear();
        ArrayList ids = itemIds;
        Iterable source = items;
        Collection mapped = new ArrayList<>(IterableSizes.sizeOrDefault(source));
        for (Object item : source) {
            mapped.add(Long.valueOf(((MediaItem) item).id));
        }
        ids.addAll(mapped);
    }

    public MediaPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle, ArrayList mediaList, boolean enabled) {
        super(fragmentManager, lifecycle);
        this.items = mediaList;
        this.enabled = enabled;
        this.itemIds = new ArrayList<>();
        refreshIds();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final long getItemId(int position) {
        // An out-of-range position returns -1 instead of throwing.
        return ((position < 0 || position >= items.size()) ? (-1) : items.get(position).id);
    }

    @Override
    public final boolean containsItem(long itemId) {
        return itemIds.contains(itemId);
    }

    /** Page i shows items[i]; in trash mode (enabled) it reads the recycle bin's copy. */
    @Override
    public final Fragment createFragment(int position) {
        return PhotoItemFragment.newInstance(items.get(position), enabled, false);
    }

    /** The "open with" viewer's name for what a page tells its host: a single page, no pager around it. */
    public interface Listener extends PagerCallback {
    }

    public interface PagerCallback extends PhotoPager.Listener {
        void onHide();
        void onPlaybackComplete();
        void onPlayPauseToggled();
        void onMediaSelected(MediaItem mediaItem);
        void onVideoPrepared();
        void onDismiss();
        void onBackClicked();

        /** A page's names for its video's first rendered frame and its pause. */
        default void onVideoStarted() {
            onDismiss();
        }

        default void onVideoPaused() {
            onHide();
        }

        /**
         * What a page's tap dispatcher (PhotoItemFragment.OnClickDispatcher) asks: the page it sits
         * on counts as 0, and so does the last page of a one-page viewer.
         */
        default int getCurrentPosition() {
            return 0;
        }

        default int getLastVisiblePosition() {
            return 0;
        }

        /** A tap on a page, either way it went: the detail screen and the viewer toggle their controls. */
        default void onNext(PhotoItemFragment page) {
            onBackClicked();
        }

        default void onPrev(PhotoItemFragment page) {
            onBackClicked();
        }

        /** Shows the current item's state (its favourite mark) on the bottom bar again. */
        default void refreshBottomBar() {
        }
    }
}
