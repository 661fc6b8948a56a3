package com.fenletix.data.engine.data;

import app.items.MediaItem;

/**
 * Room entity of table RecycleBinItem: a media item moved to the app's own recycle bin (below
 * Android 11). Each field is the column of the same name with an "m" prefix.
 */
public final class RecycleBinItem {
    public long id;
    public Long dateTaken;
    public Long dateAdded;
    public long dateModified;
    public Long dateExpired;
    public String title;
    public String displayName;
    public String mimeType;
    public int width;
    public int height;
    public long fileSize;
    public String path;
    public int orientation;
    public Long duration;
    public String resolution;

    public RecycleBinItem() {
    }

    public RecycleBinItem(MediaItem item) {
        id = item.id;
        dateTaken = item.dateTaken;
        dateAdded = item.dateAdded;
        dateModified = item.dateModified;
        dateExpired = item.dateExpires;
        title = item.title;
        displayName = item.displayName;
        mimeType = item.mimeType;
        width = item.width;
        height = item.height;
        fileSize = item.size;
        path = item.dataPath;
        orientation = item.orientation;
        duration = item.duration;
        resolution = item.resolution;
    }

    /** The media item this row was made from. */
    public MediaItem toMediaItem() {
        MediaItem item = new MediaItem();
        item.id = id;
        item.dateTaken = dateTaken;
        item.dateAdded = dateAdded;
        item.dateModified = dateModified;
        item.dateExpires = dateExpired;
        item.title = title;
        item.displayName = displayName;
        item.mimeType = mimeType;
        item.width = width;
        item.height = height;
        item.size = fileSize;
        item.dataPath = path;
        item.orientation = orientation;
        item.duration = duration;
        item.resolution = resolution;
        return item;
    }
}
