package app.media.store;

import l1.d_2;
import l1.n_2;

import entity.AlbumEntity;

import p1.f_2;

/**
 * Deletes by id alone; the stored path plays no part in the match.
 */
public final class AlbumStickDeleteAdapter extends d_2 {
    public AlbumStickDeleteAdapter(n_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM `AlbumStickItem` WHERE `mId` = ?";
    }

    @Override
    public final void d(f_2 statement, Object obj) {
        statement.A(1, ((AlbumEntity) obj).id);
    }
}
