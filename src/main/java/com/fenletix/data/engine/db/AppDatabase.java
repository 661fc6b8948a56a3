package com.fenletix.data.engine.db;

import app.media.store.StickDao;
import persistence.Database;

/**
 * Abstract database exposing a single DAO; AppDatabase_Impl supplies the concrete implementation.
 */
public abstract class AppDatabase extends Database {
    public abstract StickDao itemDao();
}
