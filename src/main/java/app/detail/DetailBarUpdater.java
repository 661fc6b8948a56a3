/*
 * Applies a pending video position at most once: if the detail fragment holds one, it seeks the
 * given page's video there and moves the bottom bar to the same position.
 */
package app.detail;

import com.fenletix.photos.common.widget.DetailBottomBar;

public final class DetailBarUpdater implements Runnable {

    public final PhotoDetailFragment owner;
    public final PhotoItemFragment sheet;

    public DetailBarUpdater(PhotoDetailFragment owner, PhotoItemFragment sheet) {
        this.owner = owner;
        this.sheet = sheet;
    }

    @Override
    public final void run() {
        final PhotoDetailFragment owner = this.owner;
        final PhotoItemFragment sheet = this.sheet;

        if (owner.hasVideoPosition) {
            // The flag is cleared first, so a later run without a new position does nothing.
            owner.hasVideoPosition = false;
            sheet.seekVideo(owner.videoPosition);
            DetailBottomBar bottomBar = owner.bottomBar;
            bottomBar.setCurrentPosition(owner.videoPosition);
        }
    }
}
