package ads.utils

import org.junit.Assert.assertEquals
import org.junit.Test

/** The EXIF value conversions the editor and the info sheet show. */
class ExifUtilsTest {
    @Test
    fun gpsRationalsBecomeSignedDegrees() {
        assertEquals("12.5", ExifUtils.parseExposure("12/1,30/1,0/1", true))
        assertEquals("-12.5", ExifUtils.parseExposure("12/1,30/1,0/1", false))
        assertEquals("Unknown", ExifUtils.parseExposure("null", true))
    }

    @Test
    fun focalLengthAndShutterSpeed() {
        assertEquals(2, ExifUtils.gcd(4, 6))
        assertEquals("1/250 (s)", ExifUtils.formatShutterSpeed("0.004"))
    }
}
