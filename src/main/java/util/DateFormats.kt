package util

import java.text.SimpleDateFormat
import java.util.Locale

/** The info sheet's date format and duration text. */
object DateFormats {
    @JvmField
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())

    @JvmStatic
    fun formatDuration(duration: Long): String = app.util.DateFormats.formatDuration(duration)
}
