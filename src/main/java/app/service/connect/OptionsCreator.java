package app.service.connect;

import android.os.Parcel;
import android.os.Parcelable;

import app.service.connect.j_2;

/**
 * Reads fields by id until the end position from o(). Ids it does not know are skipped with n().
 */
public final class OptionsCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = p4.b_2.o(parcel);
        int field8 = 0;
        String field6 = null;
        String field7 = null;
        long field4 = 0;
        long field5 = 0;
        int field1 = 0;
        int field2 = 0;
        // Field 9 defaults to -1 when it is absent; every other field defaults to 0 or null.
        int field9 = -1;
        int field3 = 0;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // Only the low 16 bits pick the field, so a readInt of 0x00040001 selects case 1.
            switch ((char) readInt) {
                case 1:
                    field1 = p4.b_2.k(parcel, readInt);
                    break;
                case 2:
                    field2 = p4.b_2.k(parcel, readInt);
                    break;
                case 3:
                    field3 = p4.b_2.k(parcel, readInt);
                    break;
                case 4:
                    field4 = p4.b_2.l(parcel, readInt);
                    break;
                case 5:
                    field5 = p4.b_2.l(parcel, readInt);
                    break;
                case 6:
                    field6 = p4.b_2.d(parcel, readInt);
                    break;
                case 7:
                    field7 = p4.b_2.d(parcel, readInt);
                    break;
                case 8:
                    field8 = p4.b_2.k(parcel, readInt);
                    break;
                case '\t':
                    field9 = p4.b_2.k(parcel, readInt);
                    break;
                default:
                    p4.b_2.n(parcel, readInt);
                    break;
            }
        }
        // Run after the loop, with the end position that bounded it.
        p4.b_2.h(parcel, end);
        return new j_2(field1, field2, field3, field4, field5, field6, field7, field8, field9);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new j_2[size];
    }
}
