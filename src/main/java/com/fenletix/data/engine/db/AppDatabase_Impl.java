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

import migration.AutoMigrationSpec;
import migration.Migration;

import persistence.Database;
import persistence.DatabaseConfiguration;
import persistence.InvalidationTracker;
import persistence.OpenHelper;

import schema.DbUtil;
import schema.TableInfo;

import sqldb.SqlDatabase;

import sqlhelper.SqlOpenHelper;

/**
 * Concrete database: it creates and checks the RecycleBinItem, FavoriteItem and AlbumStickItem
 * tables and hands out one shared StickDaoImpl.
 */
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * volatile, so a DAO published inside itemDao's lock is seen fully built by threads that skip
     * the lock.
     */
    public volatile StickDaoImpl stickDao;

    // Creates, drops and validates the schema tables
    public class SchemaDelegate extends OpenHelper.Delegate {
        public SchemaDelegate() {
            super(1);
        }

        @Override
        public final void createAllTables(SqlDatabase db) {
            // Every column and NOT NULL here is mirrored in onValidateSchema, so change both
            // together.
            db.execSQL("CREATE TABLE IF NOT EXISTS `RecycleBinItem` (`mId` INTEGER NOT NULL, `mDateTaken` INTEGER, `mDateAdded` INTEGER, `mDateModified` INTEGER NOT NULL, `mDateExpired` INTEGER, `mTitle` TEXT, `mDisplayName` TEXT, `mMimeType` TEXT, `mWidth` INTEGER NOT NULL, `mHeight` INTEGER NOT NULL, `mFileSize` INTEGER NOT NULL, `mPath` TEXT, `mOrientation` INTEGER NOT NULL, `mDuration` INTEGER, `mResolution` TEXT, PRIMARY KEY(`mId`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `FavoriteItem` (`mId` INTEGER NOT NULL, PRIMARY KEY(`mId`))");
            // AUTOINCREMENT makes SQLite never reuse an mId, even after rows are deleted.
            db.execSQL("CREATE TABLE IF NOT EXISTS `AlbumStickItem` (`mId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mPath` TEXT NOT NULL)");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // This hash must stay identical to the first hash passed to OpenHelper in
            // createOpenHelper.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f1294afce3fa9e9e23d4241fbf182024')");
        }

        @Override
        public final void dropAllTables(SqlDatabase db) {
            // Drops the same three tables that createAllTables makes; IF EXISTS keeps it working
            // on a partial schema.
            db.execSQL("DROP TABLE IF EXISTS `RecycleBinItem`");
            db.execSQL("DROP TABLE IF EXISTS `FavoriteItem`");
            db.execSQL("DROP TABLE IF EXISTS `AlbumStickItem`");
            AppDatabase_Impl appDatabase_Impl = AppDatabase_Impl.this;
            List<Database.Callback> list = appDatabase_Impl.callbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    appDatabase_Impl.callbacks.get(i).getClass();
                }
            }
        }

        @Override
        public final void onCreate() {
            AppDatabase_Impl appDatabase_Impl = AppDatabase_Impl.this;
            List<Database.Callback> list = appDatabase_Impl.callbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    appDatabase_Impl.callbacks.get(i).getClass();
                }
            }
        }

        @Override
        public final void onOpen(SqlDatabase db) {
            AppDatabase_Impl appDatabase_Impl = AppDatabase_Impl.this;
            // The database field and invalidation tracker are set before the callbacks run, so
            // callbacks see them ready.
            appDatabase_Impl.database = db;
            appDatabase_Impl.initInvalidationTracker(db);
            List<Database.Callback> list = appDatabase_Impl.callbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    appDatabase_Impl.callbacks.get(i).onOpen(db);
                }
            }
        }

        @Override
        public final void onPostMigrate() {
        }

        @Override
        public final void onPreMigrate(SqlDatabase db) {
            DbUtil.prepareForMigration(db);
        }

        @Override
        public final OpenHelper.ValidationResult onValidateSchema(SqlDatabase db) {
            // Capacity 15 matches the 15 RecycleBinItem columns. Only mId has 1 in the first slot,
            // matching its PRIMARY KEY, and the last flag mirrors NOT NULL.
            HashMap map = new HashMap(15);
            TableInfo.Column idColumn = new TableInfo.Column(1, 1, "mId", "INTEGER", null, true);
            map.put("mId", idColumn);
            TableInfo.Column dateTakenColumn = new TableInfo.Column(0, 1, "mDateTaken", "INTEGER", null, false);
            map.put("mDateTaken", dateTakenColumn);
            TableInfo.Column dateAddedColumn = new TableInfo.Column(0, 1, "mDateAdded", "INTEGER", null, false);
            map.put("mDateAdded", dateAddedColumn);
            TableInfo.Column dateModifiedColumn = new TableInfo.Column(0, 1, "mDateModified", "INTEGER", null, true);
            map.put("mDateModified", dateModifiedColumn);
            TableInfo.Column dateExpiredColumn = new TableInfo.Column(0, 1, "mDateExpired", "INTEGER", null, false);
            map.put("mDateExpired", dateExpiredColumn);
            TableInfo.Column titleColumn = new TableInfo.Column(0, 1, "mTitle", "TEXT", null, false);
            map.put("mTitle", titleColumn);
            TableInfo.Column displayNameColumn = new TableInfo.Column(0, 1, "mDisplayName", "TEXT", null, false);
            map.put("mDisplayName", displayNameColumn);
            TableInfo.Column mimeTypeColumn = new TableInfo.Column(0, 1, "mMimeType", "TEXT", null, false);
            map.put("mMimeType", mimeTypeColumn);
            TableInfo.Column widthColumn = new TableInfo.Column(0, 1, "mWidth", "INTEGER", null, true);
            map.put("mWidth", widthColumn);
            TableInfo.Column heightColumn = new TableInfo.Column(0, 1, "mHeight", "INTEGER", null, true);
            map.put("mHeight", heightColumn);
            TableInfo.Column fileSizeColumn = new TableInfo.Column(0, 1, "mFileSize", "INTEGER", null, true);
            map.put("mFileSize", fileSizeColumn);
            // mPath is nullable here but not null in AlbumStickItem, so the two tables use
            // separate Column objects.
            TableInfo.Column pathColumn = new TableInfo.Column(0, 1, "mPath", "TEXT", null, false);
            map.put("mPath", pathColumn);
            TableInfo.Column orientationColumn = new TableInfo.Column(0, 1, "mOrientation", "INTEGER", null, true);
            map.put("mOrientation", orientationColumn);
            TableInfo.Column durationColumn = new TableInfo.Column(0, 1, "mDuration", "INTEGER", null, false);
            map.put("mDuration", durationColumn);
            TableInfo.Column resolutionColumn = new TableInfo.Column(0, 1, "mResolution", "TEXT", null, false);
            map.put("mResolution", resolutionColumn);
            TableInfo recycleBinExpected = new TableInfo("RecycleBinItem", map, new HashSet(0), new HashSet(0));
            TableInfo recycleBinFound = TableInfo.read(db, "RecycleBinItem");
            // Checking stops at the first mismatching table and reports its expected and found
            // layouts.
            if (!recycleBinExpected.equals(recycleBinFound)) {
                return new OpenHelper.ValidationResult("RecycleBinItem(com.fenletix.data.engine.data.RecycleBinItem).\n Expected:\n" + recycleBinExpected + "\n Found:\n" + recycleBinFound, false);
            }
            HashMap map2 = new HashMap(1);
            map2.put("mId", new TableInfo.Column(1, 1, "mId", "INTEGER", null, true));
            TableInfo favoriteExpected = new TableInfo("FavoriteItem", map2, new HashSet(0), new HashSet(0));
            TableInfo favoriteFound = TableInfo.read(db, "FavoriteItem");
            if (!favoriteExpected.equals(favoriteFound)) {
                return new OpenHelper.ValidationResult("FavoriteItem(com.fenletix.data.engine.data.FavoriteItem).\n Expected:\n" + favoriteExpected + "\n Found:\n" + favoriteFound, false);
            }
            HashMap map3 = new HashMap(2);
            map3.put("mId", new TableInfo.Column(1, 1, "mId", "INTEGER", null, true));
            TableInfo.Column stickPathColumn = new TableInfo.Column(0, 1, "mPath", "TEXT", null, true);
            map3.put("mPath", stickPathColumn);
            TableInfo albumStickExpected = new TableInfo("AlbumStickItem", map3, new HashSet(0), new HashSet(0));
            TableInfo albumStickFound = TableInfo.read(db, "AlbumStickItem");
            // Success is returned only when all three tables match.
            if (albumStickExpected.equals(albumStickFound)) {
                return new OpenHelper.ValidationResult(null, true);
            }
            return new OpenHelper.ValidationResult("AlbumStickItem(com.fenletix.data.engine.data.AlbumStickItem).\n Expected:\n" + albumStickExpected + "\n Found:\n" + albumStickFound, false);
        }
    }

    @Override
    public final SqlOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // The first hash is the same literal that is stored in room_master_table, so keep the two
        // equal.
        OpenHelper openHelper = new OpenHelper(config, new SchemaDelegate(), "f1294afce3fa9e9e23d4241fbf182024", "83f5ace39c0f3773b9e7465bb055d8fe");
        Context context = config.context;
        String name = config.name;
        // A null context throws here, after the OpenHelper is built but before the factory is
        // asked for a helper.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return config.openHelperFactory.create(new SqlOpenHelper.Configuration(context, name, openHelper, false));
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> createTypeConverters() {
        HashMap map = new HashMap();
        // StickDao is registered with an empty converter list.
        map.put(StickDao.class, Collections.emptyList());
        return map;
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Tracks exactly the tables that createAllTables makes, so a new table must be listed here
        // too.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "RecycleBinItem", "FavoriteItem", "AlbumStickItem");
    }

    @Override
    public final List getAutoMigrations() {
        // No automatic migrations and no migration specs are declared.
        return Arrays.asList(new Migration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override
    public final StickDao itemDao() {
        StickDaoImpl stickDaoImpl;
        // Double-checked locking: the unlocked read serves the common case, and the locked recheck
        // makes concurrent first callers share one StickDaoImpl.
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
