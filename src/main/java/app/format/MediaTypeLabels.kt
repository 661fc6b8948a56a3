package app.format

import androidx.fragment.app.FragmentActivity
import app.items.MediaItem
import app.ui.CustomTabsHelperKt

/** The word for an item's kind ("photo", "video" ...), as CustomTabsHelperKt gives it. */
fun getMediaTypeLabel(item: MediaItem, context: FragmentActivity): String =
    CustomTabsHelperKt.getMediaTypeLabel(item, context)
