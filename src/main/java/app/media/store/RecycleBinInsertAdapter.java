/*
 * Supplies Room with a fifteen-column insert for RecycleBinItem and binds each field of an item
 * into it. The column list in createQuery() and the positions in bind() must stay in step.
 * loadRecycleBinItems in StickDaoImpl reads the same columns back by name, so renaming a column
 * here means changing it there too.
 */
package app.media.store;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

import com.fenletix.data.engine.data.RecycleBinItem;

import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Writes every RecycleBinItem field to its own column in RecycleBinItem.
 */
public final class RecycleBinInsertAdapter extends EntityInsertionAdapter {
    public RecycleBinInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a row that breaks a constraint, such as a repeated mId, throw instead of
        // replacing. Inside StickDaoImpl's transaction that skips setTransactionSuccessful, so the
        // whole batch is rolled back.
        return "INSERT OR ABORT INTO `RecycleBinItem` (`mId`,`mDateTaken`,`mDateAdded`,`mDateModified`,`mDateExpired`,`mTitle`,`mDisplayName`,`mMimeType`,`mWidth`,`mHeight`,`mFileSize`,`mPath`,`mOrientation`,`mDuration`,`mResolution`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    /**
     * Bind positions are 1-based and must follow the column order in createQuery(). Null boxed or
     * String fields are bound through bindNull().
     */
    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        RecycleBinItem mediaEntity = (RecycleBinItem) obj;
        statement.bindLong(1, mediaEntity.id);
        if (mediaEntity.dateTaken == null) {
            statement.bindNull(2);
        } else {
            statement.bindLong(2, mediaEntity.dateTaken);
        }
        if (mediaEntity.dateAdded == null) {
            statement.bindNull(3);
        } else {
            statement.bindLong(3, mediaEntity.dateAdded);
        }
        // Bound without a null check, unlike the nullable dates on either side, so this column
        // always gets a number.
        statement.bindLong(4, mediaEntity.dateModified);
        if (mediaEntity.dateExpired == null) {
            statement.bindNull(5);
        } else {
            statement.bindLong(5, mediaEntity.dateExpired);
        }
        if (mediaEntity.title == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, mediaEntity.title);
        }
        if (mediaEntity.displayName == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, mediaEntity.displayName);
        }
        if (mediaEntity.mimeType == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, mediaEntity.mimeType);
        }
        // Width, height, file size and orientation are likewise bound directly without a null
        // check. int values are widened to long by bindLong.
        statement.bindLong(9, mediaEntity.width);
        statement.bindLong(10, mediaEntity.height);
        statement.bindLong(11, mediaEntity.fileSize);
        if (mediaEntity.path == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, mediaEntity.path);
        }
        statement.bindLong(13, mediaEntity.orientation);
        if (mediaEntity.duration == null) {
            statement.bindNull(14);
        } else {
            statement.bindLong(14, mediaEntity.duration);
        }
        if (mediaEntity.resolution == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, mediaEntity.resolution);
        }
    }
}
