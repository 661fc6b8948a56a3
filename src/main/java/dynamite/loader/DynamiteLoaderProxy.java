/*
 * Calls the IDynamiteLoader service over Binder to create module objects. Each of the four methods
 * writes the interface token, a wrapper as a strong Binder interface, the module id string and
 * further arguments. It then transacts with its own code (2, 4, 8 or 7). The reply is checked for
 * a remote exception, and an IObjectWrapper is read from it. Argument order in the Parcel must
 * match what the service reads for that code.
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
 * Proxy implementation for the IDynamiteLoader remote service.
 */
public final class DynamiteLoaderProxy extends BinderProxy {

   public DynamiteLoaderProxy(IBinder iBinder) {
      super(iBinder, "com.google.android.gms.dynamite.IDynamiteLoader");
   }

   public final IObjectWrapper createModule(ObjectWrapper wrapper, String moduleId, int requestedVersion) throws RemoteException {
      Parcel parcel = obtainAndWriteInterfaceToken();
      parcel.writeStrongInterface(wrapper);
      parcel.writeString(moduleId);
      parcel.writeInt(requestedVersion);
      // transactAndReadException throws RemoteException if the service reported one;
      // readAndRecycle then turns the reply into the IObjectWrapper that is returned.
      return ObjectWrapperReader.readAndRecycle(transactAndReadException(parcel, 2));
   }

   public final IObjectWrapper createModuleLegacy(ObjectWrapper wrapper, String moduleId, int requestedVersion) throws RemoteException {
      Parcel parcel = obtainAndWriteInterfaceToken();
      parcel.writeStrongInterface(wrapper);
      parcel.writeString(moduleId);
      parcel.writeInt(requestedVersion);
      return ObjectWrapperReader.readAndRecycle(transactAndReadException(parcel, 4));
   }

   public final IObjectWrapper createModuleWithContext(ObjectWrapper wrapper, String moduleId, int requestedVersion, ObjectWrapper wrapper2) throws RemoteException {
      Parcel parcel = obtainAndWriteInterfaceToken();
      parcel.writeStrongInterface(wrapper);
      parcel.writeString(moduleId);
      parcel.writeInt(requestedVersion);
      // Unlike codes 2 and 4, code 8 carries a second wrapper, written last after the version.
      parcel.writeStrongInterface(wrapper2);
      return ObjectWrapperReader.readAndRecycle(transactAndReadException(parcel, 8));
   }

   public final IObjectWrapper createModuleWithFlags(ObjectWrapper wrapper, String moduleId, boolean canUseRemoteDynamite, long sgdeBootedSince) throws RemoteException {
      Parcel parcel = obtainAndWriteInterfaceToken();
      parcel.writeStrongInterface(wrapper);
      parcel.writeString(moduleId);
      // The flag is written as the int 1 or 0 and followed by the long; code 7 relies on exactly
      // this order.
      parcel.writeInt(canUseRemoteDynamite ? 1 : 0);
      parcel.writeLong(sgdeBootedSince);
      return ObjectWrapperReader.readAndRecycle(transactAndReadException(parcel, 7));
   }
}
