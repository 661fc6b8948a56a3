/*
 * Supplies Room with an insert-or-replace statement for AlbumStickItem and binds an item's id and
 * path into its two placeholders.
 */
package app.media.store;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.fenletix.data.engine.data.AlbumStickItem;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes an AlbumStickItem's id and path.
 */
public final class AlbumStickInsertAdapter extends EntityInsertionAdapter {
    public AlbumStickInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // nullif turns a bound id of 0 into NULL, so a new item with id 0 lets SQLite pick the
        // key. An id of 5 is written as 5, and OR REPLACE removes any row it clashes with instead
        // of failing.
        return "INSERT OR REPLACE INTO `AlbumStickItem` (`mId`,`mPath`) VALUES (nullif(?, 0),?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        AlbumStickItem albumEntity = (AlbumStickItem) obj;
        statement.bindLong(1, albumEntity.id);
        // A null path goes through bindNull because bindString does not accept null.
        if (albumEntity.path == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, albumEntity.path);
        }
    }
}
