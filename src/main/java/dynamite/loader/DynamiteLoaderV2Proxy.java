/*
 * Calls the IDynamiteLoaderV2 service over Binder to create module objects. Both methods write the
 * same argument list: first wrapper, module id, requested version and second wrapper. They differ
 * only in transaction code, 2 or 3. The reply is checked for a remote exception before an
 * IObjectWrapper is read from it.
 */
package dynamite.loader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import ads.client.ObjectWrapperReader;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

import signin.binder.BinderProxy;

/**
 * Proxy implementation for the IDynamiteLoaderV2 remote service.
 */
public final class DynamiteLoaderV2Proxy extends BinderProxy {

   public DynamiteLoaderV2Proxy(IBinder iBinder) {
      super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoaderV2");
   }

   public final IObjectWrapper createModuleV2(ObjectWrapper wrapper, String moduleId, int requestedVersion, ObjectWrapper wrapper2) throws RemoteException {
      Parcel parcel = obtainAndWriteInterfaceToken();
      parcel.writeStrongInterface(wrapper);
      parcel.writeString(moduleId);
      parcel.writeInt(requestedVersion);
      parcel.writeStrongInterface(wrapper2);
      return ObjectWrapperReader.readAndRecycle(transactAndReadException(parcel, 2));
   }

   public final IObjectWrapper createModuleV2WithContext(ObjectWrapper wrapper, String moduleId, int requestedVersion, ObjectWrapper wrapper2) throws RemoteException {
      Parcel parcel = obtainAndWriteInterfaceToken();
      parcel.writeStrongInterface(wrapper);
      parcel.writeString(moduleId);
      parcel.writeInt(requestedVersion);
      parcel.writeStrongInterface(wrapper2);
      // The Parcel is built exactly as in createModuleV2; only code 3 tells the service which call
      // this is.
      return ObjectWrapperReader.readAndRecycle(transactAndReadException(parcel, 3));
   }
}
