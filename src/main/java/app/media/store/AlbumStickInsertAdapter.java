package app.media.store;

import l1.e_2;
import l1.n_2;

import entity.AlbumEntity;

import p1.f_2;

/**
 * Writes an AlbumEntity's id and path.
 */
public final class AlbumStickInsertAdapter extends e_2 {
    public AlbumStickInsertAdapter(n_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // nullif(?, 0) stores NULL for mId when the id is 0. A nonzero id replaces any existing
        // row with that id.
        return "INSERT OR REPLACE INTO `AlbumStickItem` (`mId`,`mPath`) VALUES (nullif(?, 0),?)";
    }

    @Override
    public final void d(f_2 statement, Object obj) {
        AlbumEntity albumEntity = (AlbumEntity) obj;
        statement.A(1, albumEntity.id);
        if (albumEntity.path == null) {
            statement.m(2);
        } else {
            statement.H(albumEntity.path, 2);
        }
    }
}
