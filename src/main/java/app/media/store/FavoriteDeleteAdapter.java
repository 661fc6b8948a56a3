/*
 * Supplies Room with the SQL that deletes one FavoriteItem row by its id, binding that id as the
 * only argument.
 */
package app.media.store;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.fenletix.data.engine.data.FavoriteItem;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class FavoriteDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public FavoriteDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `FavoriteItem` WHERE `mId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // An id that matches no row deletes nothing and raises no error.
        statement.bindLong(1, ((FavoriteItem) obj).id);
    }
}
