package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ads.client.g0_2;

import app.impl.dd;

/**
 * Proxy implementation for the IDynamiteLoaderV2 remote service.
 */
public final class DynamiteLoaderV2Proxy extends dd {

   public DynamiteLoaderV2Proxy(IBinder iBinder) {
      // This descriptor differs from the one in DynamiteLoaderProxy, so each proxy talks to its
      // own interface.
      super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2", 1);
   }

   /**
    * Same argument layout as createModuleV2WithContext. Only the code differs: 2 here, 3 there.
    */
   public final u4.a_2 createModuleV2(u4.b_2 wrapper, String moduleId, int requestedVersion, u4.b_2 wrapper2) throws RemoteException {
      Parcel parcel = J();
      a5.b_2.b(parcel, wrapper);
      parcel.writeString(moduleId);
      parcel.writeInt(requestedVersion);
      a5.b_2.b(parcel, wrapper2);
      return g0_2.a(o(parcel, 2));
   }

   public final u4.a_2 createModuleV2WithContext(u4.b_2 wrapper, String moduleId, int requestedVersion, u4.b_2 wrapper2) throws RemoteException {
      Parcel parcel = J();
      a5.b_2.b(parcel, wrapper);
      parcel.writeString(moduleId);
      parcel.writeInt(requestedVersion);
      a5.b_2.b(parcel, wrapper2);
      return g0_2.a(o(parcel, 3));
   }
}
