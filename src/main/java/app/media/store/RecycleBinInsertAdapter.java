package app.media.store;

import l1.e_2;
import l1.n_2;

import entity.MediaEntity;

import p1.f_2;

/**
 * Writes every MediaEntity field to its own column in RecycleBinItem.
 */
public final class RecycleBinInsertAdapter extends e_2 {
    public RecycleBinInsertAdapter(n_2 database) {
        super(database);
    }

    @Override
    public final String b() {
        // OR ABORT makes a row whose mId already exists fail instead of overwriting it, unlike the
        // favorite and album inserts.
        return "INSERT OR ABORT INTO `RecycleBinItem` (`mId`,`mDateTaken`,`mDateAdded`,`mDateModified`,`mDateExpired`,`mTitle`,`mDisplayName`,`mMimeType`,`mWidth`,`mHeight`,`mFileSize`,`mPath`,`mOrientation`,`mDuration`,`mResolution`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Bind positions are 1-based and must follow the column order in b(). Null boxed or String
     * fields are bound through m(). H takes the value first and the index second, the reverse of
     * A.
     */
    @Override
    public final void d(f_2 statement, Object obj) {
        MediaEntity mediaEntity = (MediaEntity) obj;
        statement.A(1, mediaEntity.id);
        if (mediaEntity.dateTaken == null) {
            statement.m(2);
        } else {
            statement.A(2, mediaEntity.dateTaken);
        }
        if (mediaEntity.dateAdded == null) {
            statement.m(3);
        } else {
            statement.A(3, mediaEntity.dateAdded);
        }
        statement.A(4, mediaEntity.dateModified);
        if (mediaEntity.dateExpired == null) {
            statement.m(5);
        } else {
            statement.A(5, mediaEntity.dateExpired);
        }
        if (mediaEntity.title == null) {
            statement.m(6);
        } else {
            statement.H(mediaEntity.title, 6);
        }
        if (mediaEntity.displayName == null) {
            statement.m(7);
        } else {
            statement.H(mediaEntity.displayName, 7);
        }
        if (mediaEntity.mimeType == null) {
            statement.m(8);
        } else {
            statement.H(mediaEntity.mimeType, 8);
        }
        statement.A(9, mediaEntity.width);
        statement.A(10, mediaEntity.height);
        statement.A(11, mediaEntity.fileSize);
        if (mediaEntity.path == null) {
            statement.m(12);
        } else {
            statement.H(mediaEntity.path, 12);
        }
        statement.A(13, mediaEntity.orientation);
        if (mediaEntity.duration == null) {
            statement.m(14);
        } else {
            statement.A(14, mediaEntity.duration);
        }
        if (mediaEntity.resolution == null) {
            statement.m(15);
        } else {
            statement.H(mediaEntity.resolution, 15);
        }
    }
}
