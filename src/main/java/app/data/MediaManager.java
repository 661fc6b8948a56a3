/*
 * Process-wide MediaListener reached through Companion.getInstance, which creates the single
 * MediaManager on its first call and returns that same object afterwards. The constructor takes
 * DataSource.lock and creates the shared DataSource only if none exists yet. That DataSource gets
 * a DataChangeCallback that posts a MemoryUpdateEvent on the default EventBus. If a DataSource
 * already exists, the callback built in the constructor is never used.
 */
package app.data;

import android.app.Application;
import android.content.Context;

import java.io.File;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.base.MemoryUpdateEvent;
import app.items.MediaItem;
import org.greenrobot.eventbus.EventBus;

/**
 * MediaListener implementation whose media callbacks do nothing; getRecycleBinDir and getContext return
 * null.
 */
public final class MediaManager implements MediaListener {

    public final DataSource dataSource;

    /**
     * INSTANCE and Companion are the same object, so the synchronized getInstance locks one
     * monitor whichever name callers use.
     */
    public static final Companion INSTANCE = new Companion();
    public static final Companion Companion = INSTANCE;

    public static MediaManager instance;

    public MediaManager(Application application) {

        // Built before the lock is taken; it only matters when this call is the one that creates
        // the DataSource.
        MediaManager.DataChangeCallback dataChangeCallback = new MediaManager.DataChangeCallback();

        DataSource source;

        synchronized (DataSource.lock) {

            // Throws NullPointerException for a null application while holding the lock, before
            // any DataSource is created.
            Intrinsics.checkNotNullParameter(application, "application");

            if (DataSource.instance == null) {

                DataSource.instance = new DataSource(application, dataChangeCallback);

            }

            source = DataSource.instance;

            Intrinsics.checkNotNull(source);
        }

        this.dataSource = source;
    }

    @Override
    public final void onMediaReplaced(List<? extends MediaItem> remove, List<? extends MediaItem> add) {
        // These checks only reject null lists; nothing else happens.
        Intrinsics.checkNotNullParameter(remove, "remove");
        Intrinsics.checkNotNullParameter(add, "add");
    }

    @Override
    public final void onMediaAdded(List<? extends MediaItem> mediaList) {
        Intrinsics.checkNotNullParameter(mediaList, "mediaList");
    }

    @Override
    public final void onMediaRemoved(List<? extends MediaItem> list) {
    }

    @Override
    public final void reloadAll() {
    }

    @Override
    public final File getRecycleBinDir() {
        return null;
    }

    @Override
    public final Context getContext() {
        return null;
    }

    /** Kotlin callers reach the shared manager as MediaManager.getInstance(app). */
    public static MediaManager getInstance(Application application) {
        return Companion.getInstance(application);
    }

    public static final class Companion {

        /**
         * The lock is the Companion object. After the first call, later calls return the existing
         * manager and ignore their application argument.
         */
        public final synchronized MediaManager getInstance(Application application) {

            Intrinsics.checkNotNullParameter(application, "application");

            if (MediaManager.instance == null) {

                MediaManager.instance = new MediaManager(application);

            }

            MediaManager result = MediaManager.instance;

            Intrinsics.checkNotNull(result);

            return result;
        }
    }

    public static final class DataChangeCallback implements app.data.DataChangeCallback {

        @Override
        public final void onDataChanged() {
            // Posts a new event on every data change; subscribers registered on the default bus
            // receive it.
            EventBus.getDefault().post(new MemoryUpdateEvent());
        }

    }
}
