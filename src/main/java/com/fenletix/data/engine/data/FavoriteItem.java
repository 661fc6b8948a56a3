package com.fenletix.data.engine.data;

/**
 * Room entity of table FavoriteItem: the media id of one favourite item (column mId).
 */
public final class FavoriteItem {
    public long id;

    public FavoriteItem(long id) {
        this.id = id;
    }
}
