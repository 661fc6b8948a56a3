/*
 * Holds the one shared DataEngine, built from the application and a data-change callback; callers
 * synchronize on DataSource.lock to create or read the instance field.
 */
package app.data;

import android.app.Application;

import app.engine.DataEngine;

public final class DataSource {

    public static final Lock lock = new Lock();
    public static DataSource instance;

    public final DataEngine store;

    public DataSource(
            Application application,
            MediaManager.DataChangeCallback dataChangeCallback
    ) {
        this.store = new DataEngine(application, dataChangeCallback);
    }

    public static final class Lock {}

}
