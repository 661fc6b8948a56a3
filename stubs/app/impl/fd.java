// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// parcel helpers of the ads binders.
package app.impl;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class fd {
    public static final ClassLoader a = fd.class.getClassLoader();

    /** Writes an argument parcelable: 0 for null, else 1 and the value. */
    public static void c(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }

    /** Writes a returned parcelable: 0 for null, else 1 and the value. */
    public static void d(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
        }
    }

    /** Writes an interface as its binder, or null. */
    public static void e(Parcel parcel, IInterface value) {
        parcel.writeStrongBinder(value == null ? null : value.asBinder());
    }
}
