package app.media.store;

import l1.d_2;
import l1.n_2;

import entity.MediaEntity;

import p1.f_2;

/**
 * Deletes by id alone; the entity's other fields play no part in the match.
 */
public final class RecycleBinDeleteAdapter extends d_2 {
    public RecycleBinDeleteAdapter(n_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        return "DELETE FROM `RecycleBinItem` WHERE `mId` = ?";
    }

    @Override
    public final void d(f_2 statement, Object obj) {
        statement.A(1, ((MediaEntity) obj).id);
    }
}
