/*
 * Pins the conversions between EXIF GPS rational strings and signed decimal degrees, the gcd
 * helper, and the shutter-speed text built from an exposure time in seconds.
 */
package ads.utils

import org.junit.Assert.assertEquals
import org.junit.Test

/** The EXIF value conversions the editor and the info sheet show. */
class ExifUtilsTest {
    @Test
    fun gpsRationalsBecomeSignedDegrees() {
        assertEquals("12.5", ExifUtils.convertCoordinate("12/1,30/1,0/1", true))
        assertEquals("-12.5", ExifUtils.convertCoordinate("12/1,30/1,0/1", false))
        assertEquals("Unknown", ExifUtils.convertCoordinate("null", true))
    }

    @Test
    fun signedDegreesBecomeGpsRationalsAndBack() {
        // The rational form carries no sign; convertCoordinate's flag adds it back. So -12.5
        // becomes 12 degrees, 30 minutes and 0 seconds, with seconds in thousandths.
        assertEquals("12/1,30/1,0/1000", ExifUtils.toDms(-12.5f))
        assertEquals("48/1,51/1,30028/1000", ExifUtils.toDms(48.85834f))
        // Converting to DMS and back with the flag false returns the value negated, within 1e-5.
        assertEquals(-48.85834f, ExifUtils.convertCoordinate(ExifUtils.toDms(48.85834f), false).toFloat(), 1e-5f)
    }

    @Test
    fun focalLengthAndShutterSpeed() {
        assertEquals(2, ExifUtils.gcd(4, 6))
        assertEquals("1/250 (s)", ExifUtils.formatShutterSpeed("0.004"))
    }
}
