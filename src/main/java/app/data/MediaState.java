package app.data;

import androidx.lifecycle.u_2;

import java.util.List;

import app.items.MediaItem;

/**
 * Class to store media state
 */

public final class MediaState {
    /**
     * Static fields, so every reader in the process shares them.
     */
    public static final u_2<List<MediaItem>> mediaList = new u_2<>();
    public static final u_2<Integer> selectedCount = new u_2<>();
    public static boolean loaded;
}
