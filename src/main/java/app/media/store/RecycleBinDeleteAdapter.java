/*
 * Supplies Room with the SQL that deletes one RecycleBinItem row by id; none of the item's other
 * fields affect which row is removed.
 */
package app.media.store;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import com.fenletix.data.engine.data.RecycleBinItem;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class RecycleBinDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public RecycleBinDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `RecycleBinItem` WHERE `mId` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        // The id is bound as is. The cast fails for any object that is not a RecycleBinItem.
        statement.bindLong(1, ((RecycleBinItem) obj).id);
    }
}
