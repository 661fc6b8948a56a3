package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ads.client.g0_2;

import app.impl.dd;

/**
 * Proxy implementation for the IDynamiteLoader remote service.
 */
public final class DynamiteLoaderProxy extends dd {

   public DynamiteLoaderProxy(IBinder iBinder) {
      super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader", 1);
   }

   /**
    * Writes wrapper, moduleId and version in that order under code 2. The remote side reads by
    * position, so reordering breaks the call.
    */
   public final u4.a_2 createModule(u4.b_2 wrapper, String moduleId, int requestedVersion) throws RemoteException {
      Parcel parcel = J();
      a5.b_2.b(parcel, wrapper);
      parcel.writeString(moduleId);
      parcel.writeInt(requestedVersion);
      return g0_2.a(o(parcel, 2));
   }

   /**
    * Same layout as createModule, sent under code 4.
    */
   public final u4.a_2 createModuleLegacy(u4.b_2 wrapper, String moduleId, int requestedVersion) throws RemoteException {
      Parcel parcel = J();
      a5.b_2.b(parcel, wrapper);
      parcel.writeString(moduleId);
      parcel.writeInt(requestedVersion);
      return g0_2.a(o(parcel, 4));
   }

   /**
    * Code 8 adds a second wrapper after the version.
    */
   public final u4.a_2 createModuleWithContext(u4.b_2 wrapper, String moduleId, int requestedVersion, u4.b_2 wrapper2) throws RemoteException {
      Parcel parcel = J();
      a5.b_2.b(parcel, wrapper);
      parcel.writeString(moduleId);
      parcel.writeInt(requestedVersion);
      a5.b_2.b(parcel, wrapper2);
      return g0_2.a(o(parcel, 8));
   }

   /**
    * Code 7 sends the boolean as int 1 or 0, followed by a long in place of the version int.
    */
   public final u4.a_2 createModuleWithFlags(u4.b_2 wrapper, String moduleId, boolean canUseRemoteDynamite, long sgdeBootedSince) throws RemoteException {
      Parcel parcel = J();
      a5.b_2.b(parcel, wrapper);
      parcel.writeString(moduleId);
      parcel.writeInt(canUseRemoteDynamite ? 1 : 0);
      parcel.writeLong(sgdeBootedSince);
      return g0_2.a(o(parcel, 7));
   }
}
