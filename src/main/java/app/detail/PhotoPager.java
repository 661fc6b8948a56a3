package app.detail;

import app.items.MediaItem;

/** What a page tells the pager that hosts it: its item is shown, or it was tapped. */
public final class PhotoPager {
    private PhotoPager() {
    }

    public interface Listener {
        void onMediaSelected(MediaItem mediaItem);

        void onBackClicked();
    }
}
