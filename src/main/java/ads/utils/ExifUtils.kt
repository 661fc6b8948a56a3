/*
 * Converts EXIF text values for display and for writing: GPS rationals to signed decimal degrees
 * and back, EXIF date strings to locale-chosen formats, and exposure times to shutter fractions.
 * Every function is stateless and works only from its arguments.
 */
package ads.utils

import android.os.Build
import androidx.fragment.app.FragmentActivity
import app.util.DateFormats
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Utils for format exif tags
 */

object ExifUtils {


    /**
     * Sums comma-separated rational parts, each later part weighted by a further factor of 60.
     */
    @JvmStatic
    fun convertCoordinate(coordinate: String, keepSign: Boolean): String {
        if (coordinate == "null") {
            return "Unknown"
        }
        var sum = 0.0f
        val parts = coordinate.split(",")
        // Part i is divided by 60 to the power i, so "12/1,30/1,0/1000" sums 12 + 30/60 +
        // 0/3600000 = 12.5, printed as "-12.5" when keepSign is false.
        for (i in parts.indices) {
            // 按照分数取值
            val part = parts[i].split("/")
            val pair = try {
                IntPair(part[0].toInt(), part[1].toInt())
            } catch (e: NumberFormatException) {
                e.printStackTrace()
                null
            }
            // 将hour和minute也按照分数计算
            var times = 1
            repeat(i) { times *= 60 }
            pair!!.second *= times
            sum += pair.first.toFloat() / pair.second
        }
        return if (keepSign) {
            sum
        } else {
            -1.0f * sum
        }.toString()
    }

    /**
     * 展示日期、时间使用的格式化函数
     */
    @JvmStatic
    fun formatExifDateTime(
        context: FragmentActivity,
        originalTime: String,
    ): String? {
        val locale = if (Build.VERSION.SDK_INT >= 24) {
            context.resources.configuration.locales[0]
        } else {
            context.resources.configuration.locale
        }
        // Parsing from ParsePosition(0) returns null on text that does not match instead of
        // throwing, and then the whole function returns null.
        val date = SimpleDateFormat("yyyy:MM:dd HH:mm:ss", locale).parse(originalTime, ParsePosition(0))
        return date?.run {
            // The output format follows the default locale's language, matched case-insensitively
            // against zh, not the configuration locale used for parsing.
            val isCurrentLanguageChinese = Locale.getDefault().language.equals("zh", true)
            if (isCurrentLanguageChinese) {
                DateFormats.zhFormat.format(this)
            } else {
                DateFormats.defaultFormat.format(this)
            }
        }
    }


    /**
     * Euclid's algorithm by recursion: gcd(8, 12) goes to gcd(4, 8), then gcd(0, 4), returning 4.
     */
    fun gcd(a: Int, b: Int): Int = if (a != 0) gcd(b % a, a) else b

    /**
     * 格式化快门速度
     */
    fun formatShutterSpeed(exposureTime: String): String {
        // An exposure of 0.004 gives 1/0.004 = 250, so "1/250 (s)". Times of a second or more
        // round to 1 or 0, and text that is not a number throws from toFloat.
        val denominator = (1 / exposureTime.toFloat()).roundToInt()
        return "1/$denominator (s)"
    }

    /**
     * Decimal degrees to the EXIF GPS rational "degrees/1,minutes/1,seconds*1000/1000" of the
     * absolute value (the sign goes into the ref tag); convertCoordinate reads it back. -12.5 gives
     * "12/1,30/1,0/1000".
     */
    fun toDms(decimal: Float): String {
        var rest = abs(decimal.toDouble())
        val degrees = floor(rest).toInt()
        rest = (rest - degrees) * 60
        val minutes = floor(rest).toInt()
        val milliSeconds = ((rest - minutes) * 60_000).roundToInt()
        return "$degrees/1,$minutes/1,$milliSeconds/1000"
    }
}
