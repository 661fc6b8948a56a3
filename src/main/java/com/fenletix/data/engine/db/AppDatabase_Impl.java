/*
 * Implements the Room database with three tables, RecycleBinItem, FavoriteItem and AlbumStickItem,
 * at schema version 1. createOpenHelper wraps a SchemaDelegate in a RoomOpenHelper and hands it to
 * the configured SQLite helper factory, so the delegate's createAllTables, onOpen and
 * onValidateSchema run as the file is created, opened or migrated. onValidateSchema compares each
 * table on disk with the expected column layout and reports the first mismatch. The invalidation
 * tracker watches the same three tables, and clearAllTables empties them in one transaction before
 * compacting the file. itemDao lazily creates a StickDaoImpl and caches it in a volatile field.
 */
package com.fenletix.data.engine.db;

import android.content.Context;

import app.media.store.StickDao;
import app.media.store.StickDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import androidx.room.RoomDatabase;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Cached DAO; volatile so the unsynchronized first read in itemDao sees an instance fully
     * built by another thread.
     */
    public volatile StickDaoImpl stickDao;

    // Creates, drops and validates the schema tables
    public class SchemaDelegate extends RoomOpenHelper.Delegate {
        public SchemaDelegate() {
            // Passes schema version 1 to Room's open-helper delegate; the table definitions below
            // describe that version.
            super(1);
        }

        @Override
        public final void createAllTables(SupportSQLiteDatabase db) {
            // Column types and NOT NULL flags here must stay in step with the expected columns in
            // onValidateSchema, or validation reports a mismatch for this table.
            db.execSQL("CREATE TABLE IF NOT EXISTS `RecycleBinItem` (`mId` INTEGER NOT NULL, `mDateTaken` INTEGER, `mDateAdded` INTEGER, `mDateModified` INTEGER NOT NULL, `mDateExpired` INTEGER, `mTitle` TEXT, `mDisplayName` TEXT, `mMimeType` TEXT, `mWidth` INTEGER NOT NULL, `mHeight` INTEGER NOT NULL, `mFileSize` INTEGER NOT NULL, `mPath` TEXT, `mOrientation` INTEGER NOT NULL, `mDuration` INTEGER, `mResolution` TEXT, PRIMARY KEY(`mId`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteItem` (`mId` INTEGER NOT NULL, PRIMARY KEY(`mId`))");
            // AUTOINCREMENT lets SQLite assign mId, unlike the other two tables, whose mId must be
            // supplied by the caller.
            db.execSQL("CREATE TABLE IF NOT EXISTS `AlbumStickItem` (`mId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mPath` TEXT NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // The identity hash stored here must equal the one passed to RoomOpenHelper in
            // createOpenHelper, because Room compares them on open to detect a changed schema.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f1294afce3fa9e9e23d4241fbf182024')");
        }

        @Override
        public final void dropAllTables(SupportSQLiteDatabase db) {
            // Drops only the three entity tables; room_master_table is left in place.
            db.execSQL("DROP TABLE IF EXISTS `RecycleBinItem`");
            db.execSQL("DROP TABLE IF EXISTS `FavoriteItem`");
            db.execSQL("DROP TABLE IF EXISTS `AlbumStickItem`");
            AppDatabase_Impl roomDatabase = AppDatabase_Impl.this;
            List<? extends RoomDatabase.Callback> list = roomDatabase.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    roomDatabase.mCallbacks.get(i).getClass();
                }
            }
        }

        @Override
        public final void onCreate(SupportSQLiteDatabase db) {
            AppDatabase_Impl roomDatabase = AppDatabase_Impl.this;
            List<? extends RoomDatabase.Callback> list = roomDatabase.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    roomDatabase.mCallbacks.get(i).getClass();
                }
            }
        }

        @Override
        public final void onOpen(SupportSQLiteDatabase db) {
            AppDatabase_Impl roomDatabase = AppDatabase_Impl.this;
            // Stores the opened handle before the invalidation tracker is initialized on it and
            // before registered callbacks receive onOpen.
            roomDatabase.mDatabase = db;
            roomDatabase.internalInitInvalidationTracker(db);
            List<? extends RoomDatabase.Callback> list = roomDatabase.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    roomDatabase.mCallbacks.get(i).onOpen(db);
                }
            }
        }

        @Override
        public final void onPostMigrate(SupportSQLiteDatabase db) {
        }

        @Override
        public final void onPreMigrate(SupportSQLiteDatabase db) {
            // Clears Room's full-text-search sync triggers from the database before migration
            // steps run.
            DBUtil.dropFtsSyncTriggers(db);
        }

        @Override
        public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Capacity 15 matches the 15 RecycleBinItem columns. Only mId has primary-key position
            // 1, matching its PRIMARY KEY, and the third argument mirrors NOT NULL.
            HashMap recycleBinColumns = new HashMap(15);
            // Column arguments are name, type, not-null flag, primary-key position, default value
            // and origin flag; mId here is INTEGER, not null, first primary-key column, with no
            // default.
            TableInfo.Column idColumn = new TableInfo.Column("mId", "INTEGER", true, 1, null, 1);
            recycleBinColumns.put("mId", idColumn);
            TableInfo.Column dateTakenColumn = new TableInfo.Column("mDateTaken", "INTEGER", false, 0, null, 1);
            recycleBinColumns.put("mDateTaken", dateTakenColumn);
            TableInfo.Column dateAddedColumn = new TableInfo.Column("mDateAdded", "INTEGER", false, 0, null, 1);
            recycleBinColumns.put("mDateAdded", dateAddedColumn);
            TableInfo.Column dateModifiedColumn = new TableInfo.Column("mDateModified", "INTEGER", true, 0, null, 1);
            recycleBinColumns.put("mDateModified", dateModifiedColumn);
            TableInfo.Column dateExpiredColumn = new TableInfo.Column("mDateExpired", "INTEGER", false, 0, null, 1);
            recycleBinColumns.put("mDateExpired", dateExpiredColumn);
            TableInfo.Column titleColumn = new TableInfo.Column("mTitle", "TEXT", false, 0, null, 1);
            recycleBinColumns.put("mTitle", titleColumn);
            TableInfo.Column displayNameColumn = new TableInfo.Column("mDisplayName", "TEXT", false, 0, null, 1);
            recycleBinColumns.put("mDisplayName", displayNameColumn);
            TableInfo.Column mimeTypeColumn = new TableInfo.Column("mMimeType", "TEXT", false, 0, null, 1);
            recycleBinColumns.put("mMimeType", mimeTypeColumn);
            TableInfo.Column widthColumn = new TableInfo.Column("mWidth", "INTEGER", true, 0, null, 1);
            recycleBinColumns.put("mWidth", widthColumn);
            TableInfo.Column heightColumn = new TableInfo.Column("mHeight", "INTEGER", true, 0, null, 1);
            recycleBinColumns.put("mHeight", heightColumn);
            TableInfo.Column fileSizeColumn = new TableInfo.Column("mFileSize", "INTEGER", true, 0, null, 1);
            recycleBinColumns.put("mFileSize", fileSizeColumn);
            TableInfo.Column pathColumn = new TableInfo.Column("mPath", "TEXT", false, 0, null, 1);
            recycleBinColumns.put("mPath", pathColumn);
            TableInfo.Column orientationColumn = new TableInfo.Column("mOrientation", "INTEGER", true, 0, null, 1);
            recycleBinColumns.put("mOrientation", orientationColumn);
            TableInfo.Column durationColumn = new TableInfo.Column("mDuration", "INTEGER", false, 0, null, 1);
            recycleBinColumns.put("mDuration", durationColumn);
            TableInfo.Column resolutionColumn = new TableInfo.Column("mResolution", "TEXT", false, 0, null, 1);
            recycleBinColumns.put("mResolution", resolutionColumn);
            // The two empty sets are the expected foreign keys and indices; the table is expected
            // to have neither.
            TableInfo recycleBinExpected = new TableInfo("RecycleBinItem", recycleBinColumns, new HashSet(0), new HashSet(0));
            // Reads the live column layout of the table from the open database for comparison.
            TableInfo recycleBinFound = TableInfo.read(db, "RecycleBinItem");
            if (!recycleBinExpected.equals(recycleBinFound)) {
                // Returns on the first mismatching table, so FavoriteItem and AlbumStickItem go
                // unchecked when RecycleBinItem differs; the message shows both layouts.
                return new RoomOpenHelper.ValidationResult(false, "RecycleBinItem(com.fenletix.data.engine.data.RecycleBinItem).\n Expected:\n" + recycleBinExpected + "\n Found:\n" + recycleBinFound);
            }
            HashMap favoriteColumns = new HashMap(1);
            favoriteColumns.put("mId", new TableInfo.Column("mId", "INTEGER", true, 1, null, 1));
            TableInfo favoriteExpected = new TableInfo("FavoriteItem", favoriteColumns, new HashSet(0), new HashSet(0));
            TableInfo favoriteFound = TableInfo.read(db, "FavoriteItem");
            if (!favoriteExpected.equals(favoriteFound)) {
                return new RoomOpenHelper.ValidationResult(false, "FavoriteItem(com.fenletix.data.engine.data.FavoriteItem).\n Expected:\n" + favoriteExpected + "\n Found:\n" + favoriteFound);
            }
            HashMap albumStickColumns = new HashMap(2);
            albumStickColumns.put("mId", new TableInfo.Column("mId", "INTEGER", true, 1, null, 1));
            // mPath is NOT NULL in this table, unlike the nullable mPath of RecycleBinItem.
            TableInfo.Column stickPathColumn = new TableInfo.Column("mPath", "TEXT", true, 0, null, 1);
            albumStickColumns.put("mPath", stickPathColumn);
            TableInfo albumStickExpected = new TableInfo("AlbumStickItem", albumStickColumns, new HashSet(0), new HashSet(0));
            TableInfo albumStickFound = TableInfo.read(db, "AlbumStickItem");
            // Only reached after the first two tables matched, so a true result means all three
            // tables agree with the expected layout.
            if (albumStickExpected.equals(albumStickFound)) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
            return new RoomOpenHelper.ValidationResult(false, "AlbumStickItem(com.fenletix.data.engine.data.AlbumStickItem).\n Expected:\n" + albumStickExpected + "\n Found:\n" + albumStickFound);
        }
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The second and third arguments are the identity hash and the legacy hash; the first must
        // match the value inserted into room_master_table.
        RoomOpenHelper openHelper = new RoomOpenHelper(config, new SchemaDelegate(), "f1294afce3fa9e9e23d4241fbf182024", "83f5ace39c0f3773b9e7465bb055d8fe");
        Context context = config.context;
        String name = config.name;
        // The context check runs after the helper is built, but a null context still aborts before
        // any SQLite helper is created.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The configured factory builds the SQLite helper that drives the RoomOpenHelper callbacks
        // for this database name.
        return config.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(context, name, openHelper, false, false));
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // StickDao is listed with an empty list, so it requires no type converters.
        HashMap converters = new HashMap();
        converters.put(StickDao.class, Collections.emptyList());
        return converters;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views are mapped; observers can subscribe to changes in the three
        // named tables.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "RecycleBinItem", "FavoriteItem", "AlbumStickItem");
    }

    @Override
    public final List getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Returns an empty list: no automatic migrations are defined for this database.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed in the database
        // configuration.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // The three deletes share one transaction, so if one fails none of the tables is
            // emptied.
            super.beginTransaction();
            db.execSQL("DELETE FROM `RecycleBinItem`");
            db.execSQL("DELETE FROM `FavoriteItem`");
            db.execSQL("DELETE FROM `AlbumStickItem`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even on failure; without setTransactionSuccessful being reached the deletes are
            // rolled back.
            super.endTransaction();
            // A full WAL checkpoint followed by VACUUM shrinks the file; VACUUM is skipped while a
            // transaction is still open because SQLite rejects it inside one.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public final StickDao itemDao() {
        StickDaoImpl stickDaoImpl;
        // Double-checked locking: once the DAO exists the lock is skipped, and the second check
        // inside the lock stops two threads from each building one.
        if (this.stickDao != null) {
            return this.stickDao;
        }
        synchronized (this) {
            if (this.stickDao == null) {
                this.stickDao = new StickDaoImpl(this);
            }
            stickDaoImpl = this.stickDao;
        }
        return stickDaoImpl;
    }
}
