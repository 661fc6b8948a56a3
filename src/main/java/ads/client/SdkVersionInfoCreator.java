package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import ads.client.y3_2;

public final class SdkVersionInfoCreator implements Parcelable.Creator {

   /**
    * Fields are read by id until the end offset from o, so they may arrive in any order. Missing
    * fields keep 0 or null, and unknown ids are skipped.
    */
   @Override public final Object createFromParcel(Parcel parcel) {
      long readUnsignedLong = 0;
      String readString = null;
      int validateObjectHeader = p4.b_2.o(parcel);
      int firstInt = 0;
      int secondInt = 0;
      while (parcel.dataPosition() < validateObjectHeader) {
         int header = parcel.readInt();
         // The char cast keeps the low 16 bits of the header as the field id.
         switch ((char) header) {
            case 1:
               firstInt = p4.b_2.k(parcel, header);
               break;
            case 2:
               secondInt = p4.b_2.k(parcel, header);
               break;
            case 3:
               readString = p4.b_2.d(parcel, header);
               break;
            case 4:
               readUnsignedLong = p4.b_2.l(parcel, header);
               break;
            default:
               p4.b_2.n(parcel, header);
               break;
         }
      }
      p4.b_2.h(parcel, validateObjectHeader);
      // The constructor order is int, int, long, string. This differs from the field ids, where
      // the string is 3 and the long is 4.
      return new y3_2(firstInt, secondInt, readUnsignedLong, readString);
   }

   @Override public final Object[] newArray(int i) {
      return new y3_2[i];
   }
}
