/*
 * Rebuilds a MethodInvocation from a SafeParcel-encoded Parcel. Each of the nine known field ids
 * is read into a local, and the locals are passed to the constructor in id order. Fields absent
 * from the parcel keep their starting values, which are 0 or null except for id 9.
 */
package app.service.connect;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.MethodInvocation;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads fields by id until the end position from validateObjectHeader(). Ids it does not know
 * are skipped with skipUnknownField().
 */
public final class OptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int field8 = 0;
        String field6 = null;
        String field7 = null;
        long field4 = 0;
        long field5 = 0;
        int field1 = 0;
        int field2 = 0;
        // Unlike the other fields, id 9 defaults to -1 when the parcel does not carry it.
        int field9 = -1;
        int field3 = 0;
        while (parcel.dataPosition() < end) {
            // Each field begins with a header int. Casting it to char keeps the low 16 bits, which
            // are the field id, so a header 0x00040003 selects case 3. The whole header still goes
            // to each reader, which uses it to find the field's size.
            int readInt = parcel.readInt();
            switch ((char) readInt) {
                case 1:
                    field1 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    field2 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 3:
                    field3 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 4:
                    field4 = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 5:
                    field5 = SafeParcelReader.readLong(parcel, readInt);
                    break;
                case 6:
                    field6 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 7:
                    field7 = SafeParcelReader.createString(parcel, readInt);
                    break;
                case 8:
                    field8 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 9:
                    field9 = SafeParcelReader.readInt(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        // ensureAtEnd throws a SafeParcelReader.ParseException if reading stopped anywhere but
        // end. This catches a declared length that disagrees with the fields read.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new MethodInvocation(field1, field2, field3, field4, field5, field6, field7, field8, field9);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // Returns an array of nulls of the requested size, used when Parcel reads arrays of this
        // type.
        return new MethodInvocation[size];
    }
}
