/*
 * Declares the load, insert and delete operations for three tables: album sticks, favorites and
 * recycle-bin items. Each operation takes or returns a whole list.
 */
package app.media.store;

import java.util.ArrayList;
import java.util.List;

import com.fenletix.data.engine.data.AlbumStickItem;
import com.fenletix.data.engine.data.FavoriteItem;
import com.fenletix.data.engine.data.RecycleBinItem;

public interface StickDao {
    void deleteAlbumSticks(List<AlbumStickItem> marks);

    /**
     * StickDaoImpl returns these with the highest mId first.
     */
    List<AlbumStickItem> loadAlbumSticks();

    void deleteFavorites(List<FavoriteItem> items);

    List<FavoriteItem> loadFavorites();

    void deleteRecycleBinItems(List<RecycleBinItem> items);

    List<RecycleBinItem> loadRecycleBinItems();

    void insertAlbumSticks(List<AlbumStickItem> marks);

    void insertFavorites(List<FavoriteItem> items);

    void insertRecycleBinItems(List<RecycleBinItem> items);
}
