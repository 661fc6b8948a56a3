package app.event

import app.items.MediaItem

/**
 * Posted by the home activity when the detail page returns with a shared element: the grid named
 * by fragmentName scrolls to item.
 */
class MediaReenterEvent(val item: MediaItem, val fragmentName: String)
