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

    /** A duration in ms as "m:ss", or "h:mm:ss" from one hour: 65_000 gives "1:05". */
    @JvmStatic
    fun formatDuration(duration: Long): String {
        val seconds = duration / 1000
        return if (seconds >= 3600) {
            String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60)
        } else {
            String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60)
        }
    }

    @JvmStatic
    fun formatDuration(duration: Int): String = formatDuration(duration.toLong())
}
