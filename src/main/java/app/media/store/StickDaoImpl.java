package app.media.store;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import entity.AlbumEntity;
import entity.FavoriteItem;
import entity.MediaEntity;
import l1.n_2;
import l1.p;

/**
 * Every change goes through its table's adapter inside b()/c() … l()/i(). Loads map every row
 * through a cursor.
 */
public final class StickDaoImpl implements StickDao {
    public final n_2 database;
    public final RecycleBinInsertAdapter recycleBinInsertAdapter;
    public final FavoriteInsertAdapter favoriteInsertAdapter;
    public final AlbumStickInsertAdapter albumStickInsertAdapter;
    public final RecycleBinDeleteAdapter recycleBinDeleteAdapter;
    public final FavoriteDeleteAdapter favoriteDeleteAdapter;
    public final AlbumStickDeleteAdapter albumStickDeleteAdapter;

    /**
     * One insert adapter and one delete adapter per table, all on the same database.
     */
    public StickDaoImpl(n_2 database) {
        this.database = database;
        this.recycleBinInsertAdapter = new RecycleBinInsertAdapter(database);
        this.favoriteInsertAdapter = new FavoriteInsertAdapter(database);
        this.albumStickInsertAdapter = new AlbumStickInsertAdapter(database);
        this.recycleBinDeleteAdapter = new RecycleBinDeleteAdapter(database);
        this.favoriteDeleteAdapter = new FavoriteDeleteAdapter(database);
        this.albumStickDeleteAdapter = new AlbumStickDeleteAdapter(database);
    }

    @Override
    public final void deleteAlbumSticks(ArrayList marks) {
        this.database.b();
        this.database.c();
        // The adapter call and l() share the try, so l() is reached only when the whole list was
        // handled without throwing. i() runs in finally either way, so a failure partway never
        // reaches l().
        try {
            this.albumStickDeleteAdapter.e(marks);
            this.database.l();
        } finally {
            this.database.i();
        }
    }

    @Override
    public final void deleteFavorites(List<FavoriteItem> items) {
        this.database.b();
        this.database.c();
        try {
            this.favoriteDeleteAdapter.e(items);
            this.database.l();
        } finally {
            this.database.i();
        }
    }

    @Override
    public final void deleteRecycleBinItems(ArrayList items) {
        this.database.b();
        this.database.c();
        try {
            this.recycleBinDeleteAdapter.e(items);
            this.database.l();
        } finally {
            this.database.i();
        }
    }

    @Override
    public final ArrayList loadAlbumSticks() {
        // Highest mId comes first.
        p query = p.c("SELECT * FROM AlbumStickItem ORDER BY mId DESC", 0);
        this.database.b();
        Cursor cursor = this.database.k(query);
        // Column indexes are looked up by name once, before the row loop.
        try {
            int idIndex = n1.b_2.a(cursor, "mId");
            int pathIndex = n1.b_2.a(cursor, "mPath");
            // Sized from the row count, so the list does not grow while filling.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                long id = cursor.getLong(idIndex);
                arrayList.add(new AlbumEntity(id, cursor.isNull(pathIndex) ? null : cursor.getString(pathIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.g();
        }
    }

    @Override
    public final ArrayList loadFavorites() {
        p query = p.c("SELECT * FROM FavoriteItem", 0);
        this.database.b();
        Cursor cursor = this.database.k(query);
        try {
            int idIndex = n1.b_2.a(cursor, "mId");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new FavoriteItem(cursor.getLong(idIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.g();
        }
    }

    @Override
    public final ArrayList loadRecycleBinItems() {
        p query = p.c("SELECT * FROM RecycleBinItem", 0);
        this.database.b();
        Cursor cursor = this.database.k(query);
        try {
            int idIndex = n1.b_2.a(cursor, "mId");
            int dateTakenIndex = n1.b_2.a(cursor, "mDateTaken");
            int dateAddedIndex = n1.b_2.a(cursor, "mDateAdded");
            int dateModifiedIndex = n1.b_2.a(cursor, "mDateModified");
            int dateExpiredIndex = n1.b_2.a(cursor, "mDateExpired");
            int titleIndex = n1.b_2.a(cursor, "mTitle");
            int displayNameIndex = n1.b_2.a(cursor, "mDisplayName");
            int mimeTypeIndex = n1.b_2.a(cursor, "mMimeType");
            int widthIndex = n1.b_2.a(cursor, "mWidth");
            int heightIndex = n1.b_2.a(cursor, "mHeight");
            int fileSizeIndex = n1.b_2.a(cursor, "mFileSize");
            int pathIndex = n1.b_2.a(cursor, "mPath");
            int orientationIndex = n1.b_2.a(cursor, "mOrientation");
            int durationIndex = n1.b_2.a(cursor, "mDuration");
            int resolutionIndex = n1.b_2.a(cursor, "mResolution");
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                MediaEntity mediaEntity = new MediaEntity();
                mediaEntity.id = cursor.getLong(idIndex);
                mediaEntity.dateTaken = cursor.isNull(dateTakenIndex) ? null : Long.valueOf(cursor.getLong(dateTakenIndex));
                mediaEntity.dateAdded = cursor.isNull(dateAddedIndex) ? null : Long.valueOf(cursor.getLong(dateAddedIndex));
                // dateModified, width, height, fileSize and orientation are read without an isNull
                // check, unlike the boxed fields.
                mediaEntity.dateModified = cursor.getLong(dateModifiedIndex);
                mediaEntity.dateExpired = cursor.isNull(dateExpiredIndex) ? null : Long.valueOf(cursor.getLong(dateExpiredIndex));
                String str = null;
                mediaEntity.title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
                mediaEntity.displayName = cursor.isNull(displayNameIndex) ? null : cursor.getString(displayNameIndex);
                mediaEntity.mimeType = cursor.isNull(mimeTypeIndex) ? null : cursor.getString(mimeTypeIndex);
                mediaEntity.width = cursor.getInt(widthIndex);
                mediaEntity.height = cursor.getInt(heightIndex);
                mediaEntity.fileSize = cursor.getLong(fileSizeIndex);
                if (!cursor.isNull(pathIndex)) {
                    str = cursor.getString(pathIndex);
                }
                mediaEntity.path = str;
                mediaEntity.orientation = cursor.getInt(orientationIndex);
                mediaEntity.duration = cursor.isNull(durationIndex) ? null : Long.valueOf(cursor.getLong(durationIndex));
                mediaEntity.resolution = cursor.isNull(resolutionIndex) ? null : cursor.getString(resolutionIndex);
                arrayList.add(mediaEntity);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.g();
        }
    }

    @Override
    public final void insertAlbumSticks(ArrayList marks) {
        this.database.b();
        this.database.c();
        try {
            this.albumStickInsertAdapter.e(marks);
            this.database.l();
        } finally {
            this.database.i();
        }
    }

    @Override
    public final void insertFavorites(List<FavoriteItem> items) {
        this.database.b();
        this.database.c();
        try {
            this.favoriteInsertAdapter.e(items);
            this.database.l();
        } finally {
            this.database.i();
        }
    }

    @Override
    public final void insertRecycleBinItems(ArrayList items) {
        this.database.b();
        this.database.c();
        try {
            this.recycleBinInsertAdapter.e(items);
            this.database.l();
        } finally {
            this.database.i();
        }
    }
}
