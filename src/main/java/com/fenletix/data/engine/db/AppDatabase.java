/*
 * Room database whose single DAO accessor, itemDao, yields a StickDao.
 */
package com.fenletix.data.engine.db;

import app.media.store.StickDao;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {
    public abstract StickDao itemDao();
}
