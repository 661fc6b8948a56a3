package app.media.store;

import java.util.ArrayList;
import java.util.List;

import entity.FavoriteItem;

/**
 * Stores album sticks, favorites and recycle-bin items. Each change method takes a whole list.
 */
public interface StickDao {
    void deleteAlbumSticks(ArrayList marks);

    ArrayList loadAlbumSticks();

    void deleteFavorites(List<FavoriteItem> items);

    ArrayList loadFavorites();

    void deleteRecycleBinItems(ArrayList items);

    ArrayList loadRecycleBinItems();

    void insertAlbumSticks(ArrayList marks);

    void insertFavorites(List<FavoriteItem> items);

    void insertRecycleBinItems(ArrayList items);
}
