/*
 * Supplies Room with the SQL and binding that delete one AlbumStickItem row by its id; only the id
 * is bound, so the item's path plays no part in which row is removed.
 */
package app.media.store;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.fenletix.data.engine.data.AlbumStickItem;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class AlbumStickDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public AlbumStickDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `AlbumStickItem` WHERE `mId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // Position 1 is the only placeholder in createQuery(). An object that is not an
        // AlbumStickItem fails the cast here.
        statement.bindLong(1, ((AlbumStickItem) obj).id);
    }
}
