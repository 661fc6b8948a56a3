package com.fenletix.data.engine.data;

/**
 * Room entity of table AlbumStickItem: one pinned album. mId is autoincremented, so a newer pin has
 * a larger id; mPath is the album's folder path (Item.label).
 */
public final class AlbumStickItem {
    /** Column mId. */
    public long id;
    /** Column mPath. */
    public String path;

    public AlbumStickItem(long id, String path) {
        this.id = id;
        this.path = path;
    }
}
