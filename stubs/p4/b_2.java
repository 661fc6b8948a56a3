// Stand-in name for com.google.android.gms.common.internal.safeparcel.SafeParcelReader
// (play-services-basement): the copies call it p4.b_2; each call goes to the real reader.
package p4;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class b_2 {
    public static int o(Parcel parcel) {
        return SafeParcelReader.validateObjectHeader(parcel);
    }

    public static int k(Parcel parcel, int header) {
        return SafeParcelReader.readInt(parcel, header);
    }

    public static long l(Parcel parcel, int header) {
        return SafeParcelReader.readLong(parcel, header);
    }

    public static String d(Parcel parcel, int header) {
        return SafeParcelReader.createString(parcel, header);
    }

    public static void n(Parcel parcel, int header) {
        SafeParcelReader.skipUnknownField(parcel, header);
    }

    public static void h(Parcel parcel, int end) {
        SafeParcelReader.ensureAtEnd(parcel, end);
    }
}
