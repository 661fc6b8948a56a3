/*
 * Runnable that asks the detail fragment to refresh its current item's UI each time it runs.
 */
package app.detail;

public final class ControlsRunnable implements Runnable {

    public final PhotoDetailFragment owner;

    public ControlsRunnable(PhotoDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        final PhotoDetailFragment owner = this.owner;

        owner.updateCurrentItemUi();
    }
}
