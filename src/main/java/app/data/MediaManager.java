package app.data;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.util.List;

import app.event.MemoryUpdateEvent;
import app.items.MediaItem;
import app.listener.DataChangeListener;
import app.media.MediaRepository;

/**
 * MediaRepository implementation whose media callbacks do nothing; getFolder and getContext return
 * null.
 */
public final class MediaManager implements MediaRepository {

    public final DataSource dataSource;

    public static final Companion INSTANCE = new Companion();

    public static MediaManager instance;

    /**
     * Only the first manager's callback reaches DataSource. Later managers reuse the existing
     * instance, and their callback is never attached.
     */
    public MediaManager(Application application) {

        MediaManager.DataChangeCallback dataChangeCallback = new MediaManager.DataChangeCallback();

        DataSource source;

        // Holding DataSource.lock keeps two managers from both creating a DataSource.
        synchronized (DataSource.lock) {

            d8.i_2.e(application, "application");

            if (DataSource.instance == null) {

                DataSource.instance = new DataSource(application, dataChangeCallback);

            }

            source = DataSource.instance;

            d8.i_2.b(source);
        }

        this.dataSource = source;
    }

    @Override
    public final void onMediaChanged(List<? extends MediaItem> remove, List<? extends MediaItem> add) {
        d8.i_2.e(remove, "remove");
        d8.i_2.e(add, "add");
    }

    @Override
    public final void onMediaAdded(List<? extends MediaItem> mediaList) {
        d8.i_2.e(mediaList, "mediaList");
    }

    @Override
    public final void onMediaSelected(List<? extends MediaItem> list) {
    }

    @Override
    public final void onRefresh() {
    }

    @Override
    public final File getFolder() {
        return null;
    }

    @Override
    public final Context getContext() {
        return null;
    }

    public static final class Companion {

        /**
         * Synchronized on the Companion, so concurrent callers share one lazily created manager.
         */
        public final synchronized MediaManager getInstance(Application application) {

            d8.i_2.e(application, "application");

            if (MediaManager.instance == null) {

                MediaManager.instance = new MediaManager(application);

            }

            MediaManager result = MediaManager.instance;

            d8.i_2.b(result);

            return result;
        }
    }

    /**
     * Every data change produces a fresh MemoryUpdateEvent, and nothing in it says what changed.
     */
    public static final class DataChangeCallback implements DataChangeListener {

        @Override
        public final void onDataChanged() {
            a9.b_2.b().e(new MemoryUpdateEvent());
        }

    }
}
