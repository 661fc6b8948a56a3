package format

/** The bottom bar's name for app.util.DateFormats' duration text. */
object DateFormats {
    @JvmStatic
    fun formatDuration(duration: Int): String = app.util.DateFormats.formatDuration(duration)
}
