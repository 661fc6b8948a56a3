package app.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shared date formats of the timeline headers.
 */
object DateFormats {
    /** Reused Date, so formatting a time allocates nothing. */
    @JvmField
    val date = Date()

    @JvmField
    val zhFormat = SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)

    @JvmField
    val defaultFormat = SimpleDateFormat("MMM d, yyyy", Locale.getDefault())
}
