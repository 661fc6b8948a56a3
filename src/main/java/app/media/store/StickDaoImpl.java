/*
 * Backs StickDao with a RoomDatabase. The constructor builds one insert adapter and one delete
 * adapter per table, all on the same database, and each write method hands its whole list to one
 * of them. Loads acquire a pooled RoomSQLiteQuery, resolve column indexes by name before
 * iterating, and close the cursor and release the query in finally. Each of the nine methods calls
 * assertNotMainThread, so callers must run them off the main thread.
 */
package app.media.store;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import com.fenletix.data.engine.data.AlbumStickItem;
import com.fenletix.data.engine.data.FavoriteItem;
import com.fenletix.data.engine.data.RecycleBinItem;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;

/**
 * Every change goes through its table's adapter inside beginTransaction() …
 * setTransactionSuccessful()/endTransaction(). Loads map every row through a cursor.
 */
public final class StickDaoImpl implements StickDao {
    public final RoomDatabase database;
    public final RecycleBinInsertAdapter recycleBinInsertAdapter;
    public final FavoriteInsertAdapter favoriteInsertAdapter;
    public final AlbumStickInsertAdapter albumStickInsertAdapter;
    public final RecycleBinDeleteAdapter recycleBinDeleteAdapter;
    public final FavoriteDeleteAdapter favoriteDeleteAdapter;
    public final AlbumStickDeleteAdapter albumStickDeleteAdapter;

    /**
     * Each adapter gets its statement from this same database, so the transactions begun on it
     * cover every adapter's writes.
     */
    public StickDaoImpl(RoomDatabase database) {
        this.database = database;
        this.recycleBinInsertAdapter = new RecycleBinInsertAdapter(database);
        this.favoriteInsertAdapter = new FavoriteInsertAdapter(database);
        this.albumStickInsertAdapter = new AlbumStickInsertAdapter(database);
        this.recycleBinDeleteAdapter = new RecycleBinDeleteAdapter(database);
        this.favoriteDeleteAdapter = new FavoriteDeleteAdapter(database);
        this.albumStickDeleteAdapter = new AlbumStickDeleteAdapter(database);
    }

    @Override
    public final void deleteAlbumSticks(List marks) {
        // Room's assertNotMainThread throws on the main thread unless the database allows
        // main-thread queries, so the transaction is never begun there.
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        // The adapter call and setTransactionSuccessful() share the try, so it is reached only when
        // the whole list was handled without throwing. endTransaction() runs in finally either
        // way, so a failure partway rolls the whole list back.
        try {
            // handleMultiple runs the DELETE once per item. An empty list commits a transaction
            // that changes nothing, and an id absent from the table affects no row.
            this.albumStickDeleteAdapter.handleMultiple(marks);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteFavorites(List<FavoriteItem> items) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // Only each favorite's id reaches the statement, through FavoriteDeleteAdapter.bind.
            this.favoriteDeleteAdapter.handleMultiple(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteRecycleBinItems(List items) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // A failure on any item, including a failed cast to RecycleBinItem, leaves every row
            // of the list in place.
            this.recycleBinDeleteAdapter.handleMultiple(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final ArrayList loadAlbumSticks() {
        // The 0 is the number of bind arguments. ORDER BY mId DESC returns ids 3, 7, 5 as 7, 5, 3.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AlbumStickItem ORDER BY mId DESC", 0);
        this.database.assertNotMainThread();
        Cursor cursor = this.database.query(query);
        try {
            // Indexes are looked up by name once, before the loop. A missing column therefore
            // throws before any row is read rather than partway through the list.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mId");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mPath");
            // Sized by getCount() so the list does not grow while filling. An empty table yields
            // an empty list, never null.
            ArrayList rows = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                // A NULL path stays null in the entity, matching what AlbumStickInsertAdapter
                // binds for a null path.
                rows.add(new AlbumStickItem(id, cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex)));
            }
            return rows;
        } finally {
            // The cursor and the pooled query are freed even when a column lookup or row read
            // throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final ArrayList loadFavorites() {
        // Without ORDER BY, row order is whatever SQLite returns, so callers cannot rely on it.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM FavoriteItem", 0);
        this.database.assertNotMainThread();
        Cursor cursor = this.database.query(query);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mId");
            ArrayList rows = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Each favorite carries only its id, so one column index is enough.
                rows.add(new FavoriteItem(cursor.getLong(idIndex)));
            }
            return rows;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final ArrayList loadRecycleBinItems() {
        // No ORDER BY here either, so row order is not fixed.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM RecycleBinItem", 0);
        this.database.assertNotMainThread();
        Cursor cursor = this.database.query(query);
        try {
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mId");
            int dateTakenIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mDateTaken");
            int dateAddedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mDateAdded");
            int dateModifiedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mDateModified");
            int dateExpiredIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mDateExpired");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mTitle");
            int displayNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mDisplayName");
            int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mMimeType");
            int widthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mWidth");
            int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mHeight");
            int fileSizeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mFileSize");
            int pathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mPath");
            int orientationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mOrientation");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mDuration");
            int resolutionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mResolution");
            ArrayList rows = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                RecycleBinItem mediaEntity = new RecycleBinItem();
                mediaEntity.id = cursor.getLong(idIndex);
                // isNull is tested first so a NULL date becomes a null Long rather than whatever
                // getLong returns for NULL. This mirrors the bindNull calls in
                // RecycleBinInsertAdapter.
                mediaEntity.dateTaken = cursor.isNull(dateTakenIndex) ? null : Long.valueOf(cursor.getLong(dateTakenIndex));
                mediaEntity.dateAdded = cursor.isNull(dateAddedIndex) ? null : Long.valueOf(cursor.getLong(dateAddedIndex));
                // Read without an isNull check, like width, height, file size and orientation.
                // These match the columns RecycleBinInsertAdapter always binds as numbers.
                mediaEntity.dateModified = cursor.getLong(dateModifiedIndex);
                mediaEntity.dateExpired = cursor.isNull(dateExpiredIndex) ? null : Long.valueOf(cursor.getLong(dateExpiredIndex));
                // pathValue starts null and is set only when the column holds a value. This gives
                // the same result as the ternaries used for the other strings.
                String pathValue = null;
                mediaEntity.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                mediaEntity.displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                mediaEntity.mimeType = cursor.isNull(mimeTypeIndex) ? null : cursor.getString(mimeTypeIndex);
                mediaEntity.width = cursor.getInt(widthIndex);
                mediaEntity.height = cursor.getInt(heightIndex);
                mediaEntity.fileSize = cursor.getLong(fileSizeIndex);
                if (!cursor.isNull(pathIndex)) {
                    pathValue = cursor.getString(pathIndex);
                }
                mediaEntity.path = pathValue;
                mediaEntity.orientation = cursor.getInt(orientationIndex);
                mediaEntity.duration = cursor.isNull(durationIndex) ? null : Long.valueOf(cursor.getLong(durationIndex));
                mediaEntity.resolution = cursor.isNull(resolutionIndex) ? null : cursor.getString(resolutionIndex);
                rows.add(mediaEntity);
            }
            return rows;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final void insertAlbumSticks(List marks) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // insert binds and runs the INSERT OR REPLACE once per item. An item with id 0 gets a
            // key chosen by SQLite through nullif.
            this.albumStickInsertAdapter.insert(marks);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insertFavorites(List<FavoriteItem> items) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // With OR REPLACE, an item clashing with a stored key replaces it rather than aborting
            // the batch.
            this.favoriteInsertAdapter.insert(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insertRecycleBinItems(List items) {
        this.database.assertNotMainThread();
        this.database.beginTransaction();
        try {
            // RecycleBinInsertAdapter uses OR ABORT, so one clashing item throws here and skips
            // setTransactionSuccessful. That rolls back the items already inserted in this call.
            this.recycleBinInsertAdapter.insert(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
