/*
 * Supplies Room with the statement that writes a FavoriteItem, whose only stored column is its id.
 */
package app.media.store;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.fenletix.data.engine.data.FavoriteItem;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class FavoriteInsertAdapter extends EntityInsertionAdapter {
    public FavoriteInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // Unlike AlbumStickInsertAdapter there is no nullif, so an id of 0 is stored as 0. OR
        // REPLACE removes a clashing row instead of failing the insert.
        return "INSERT OR REPLACE INTO `FavoriteItem` (`mId`) VALUES (?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        statement.bindLong(1, ((FavoriteItem) obj).id);
    }
}
