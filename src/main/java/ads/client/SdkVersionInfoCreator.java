/*
 * Rebuilds SdkVersionInfo objects from a Parcel in SafeParcel layout, where each field starts with
 * a header int whose low 16 bits give the field id.
 */
package ads.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import ads.client.SdkVersionInfo;

public final class SdkVersionInfoCreator implements Parcelable.Creator {

   @Override public final Object createFromParcel(Parcel parcel) {
      // Fields that are absent from the Parcel keep these defaults: 0 for the numbers and null for
      // the string.
      long longValue = 0;
      String stringValue = null;
      // validateObjectHeader reads the object header and returns the position where this object's
      // fields end; the loop reads fields until dataPosition reaches it.
      int endPosition = SafeParcelReader.validateObjectHeader(parcel);
      int firstInt = 0;
      int secondInt = 0;
      while (parcel.dataPosition() < endPosition) {
         int header = parcel.readInt();
         // Casting to char keeps the low 16 bits, the field id. For example, header 0x00080004
         // gives id 4, which is read as a long. Unknown ids are skipped, so a Parcel with extra
         // fields still reads.
         switch ((char) header) {
            case 1:
               firstInt = SafeParcelReader.readInt(parcel, header);
               break;
            case 2:
               secondInt = SafeParcelReader.readInt(parcel, header);
               break;
            case 3:
               stringValue = SafeParcelReader.createString(parcel, header);
               break;
            case 4:
               longValue = SafeParcelReader.readLong(parcel, header);
               break;
            default:
               SafeParcelReader.skipUnknownField(parcel, header);
               break;
         }
      }
      // Checks that reading stopped exactly at the object's end position.
      SafeParcelReader.ensureAtEnd(parcel, endPosition);
      // The constructor takes the long (id 4) before the string (id 3), so argument order differs
      // from field-id order.
      return new SdkVersionInfo(firstInt, secondInt, longValue, stringValue);
   }

   @Override public final Object[] newArray(int i) {
      return new SdkVersionInfo[i];
   }
}
