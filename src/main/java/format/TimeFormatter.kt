package format

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The info sheet's date and duration texts. */
object TimeFormatter {
    /** A time in ms as "yyyy-MM-dd HH:mm". */
    @JvmStatic
    fun formatDate(time: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(time))

    @JvmStatic
    fun formatDuration(duration: Long): String = app.util.DateFormats.formatDuration(duration)
}
