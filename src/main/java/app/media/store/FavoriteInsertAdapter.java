package app.media.store;

import l1.e_2;
import l1.n_2;

import entity.FavoriteItem;

import p1.f_2;

/**
 * Writes a FavoriteItem's id as the only column.
 */
public final class FavoriteInsertAdapter extends e_2 {
    public FavoriteInsertAdapter(n_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // OR REPLACE makes a repeated mId overwrite the row instead of failing.
        return "INSERT OR REPLACE INTO `FavoriteItem` (`mId`) VALUES (?)";
    }

    @Override
    public final void d(f_2 statement, Object obj) {
        statement.A(1, ((FavoriteItem) obj).id);
    }
}
