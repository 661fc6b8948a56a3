package exif;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;
import java.io.InputStream;

/** The info sheet's EXIF reader: androidx ExifInterface over a stream, with the focal length as a number. */
public class ExifReader extends ExifInterface {
    public ExifReader(InputStream inputStream) throws IOException {
        super(inputStream);
    }

    /** FocalLength in mm, 0.0 when the tag is absent. */
    public double getFocalLength() {
        return getAttributeDouble(TAG_FOCAL_LENGTH, 0.0);
    }
}
