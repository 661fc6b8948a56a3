/*
 * Parcelable value object holding an address string and a float latitude and longitude.
 * writeToParcel writes address, lat, lng in that order, and Creator.createFromParcel must read
 * them back in the same order. equals and hashCode both compare the floats bit-wise, so the two
 * stay consistent with each other.
 */
package app.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class ExifLocation implements Parcelable {

    /**
     * Android looks up a Parcelable's creator through the public static field named CREATOR, so
     * this field must keep that name.
     */
    public static final Creator CREATOR = new Creator();

    public final String address;
    public final float lat;
    public final float lng;

    @Override
    public final String toString() {
        return "ExifLocation(" +
                "address='" + this.address +
                "', lat=" + this.lat +
                ", lng=" + this.lng +
                ')';
    }

    public ExifLocation(String address, float lat, float lng) {
        this.address = address;
        this.lat = lat;
        this.lng = lng;
    }

    @Override
    public final int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public final boolean equals(Object other) {

        boolean equals;

        if (this == other) {
            equals = true;
        } else if (!(other instanceof ExifLocation)) {
            equals = false;
        } else {
            ExifLocation exifLocation = (ExifLocation) other;
            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.address, exifLocation.address)) {
                equals = false;
            } else if (Float.compare(this.lat, exifLocation.lat) != 0) {
                equals = false;
            } else if (Float.compare(this.lng, exifLocation.lng) != 0) {
                equals = false;
            } else {
                equals = true;
            }
        }

        return equals;
    }

    @Override
    public final int hashCode() {
        // Result is (h * 31 + bits(lat)) * 31 + bits(lng), where h is the address hash; with lat =
        // lng = 0.0f both bit patterns are 0 and the result is h * 961.
        int addressHash = this.address.hashCode() * 31;
        int latHash = (Float.floatToIntBits(this.lat) + addressHash) * 31;
        return Float.floatToIntBits(this.lng) + latHash;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Throws NullPointerException when parcel is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.address);
        parcel.writeFloat(this.lat);
        parcel.writeFloat(this.lng);
    }

    public static final class Creator implements Parcelable.Creator {

        @Override
        public final Object createFromParcel(Parcel parcel) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parcel, "parcel");
            String string = parcel.readString();
            // A null address read from the parcel throws NullPointerException here, so no instance
            // is ever built with a null address.
            kotlin.jvm.internal.Intrinsics.checkNotNull(string);
            // Latitude goes into a local first so it is read before longitude, matching the write
            // order.
            float lat = parcel.readFloat();
            return new ExifLocation(string, lat, parcel.readFloat());
        }

        @Override
        public final Object[] newArray(int size) {
            return new ExifLocation[size];
        }
    }
}
