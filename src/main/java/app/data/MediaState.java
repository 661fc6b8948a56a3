/*
 * Static, process-wide LiveData holders for the media list and the selected count, plus a loaded
 * flag; every observer shares them.
 */
package app.data;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

import app.items.MediaItem;

/**
 * Class to store media state
 */

public final class MediaState {
    public static final MutableLiveData<List<MediaItem>> mediaList = new MutableLiveData<>();
    public static final MutableLiveData<Integer> selectedCount = new MutableLiveData<>();
    public static boolean loaded;
}
