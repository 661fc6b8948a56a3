package app.media.store;

import l1.d_2;
import l1.n_2;

import entity.FavoriteItem;

import p1.f_2;

/**
 * Deletes by id alone; an id with no row removes nothing.
 */
public final class FavoriteDeleteAdapter extends d_2 {
    public FavoriteDeleteAdapter(n_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM `FavoriteItem` WHERE `mId` = ?";
    }

    @Override
    public final void d(f_2 statement, Object obj) {
        statement.A(1, ((FavoriteItem) obj).id);
    }
}
