package signin.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BinderProxy implements IInterface {

  public final String descriptor;
  public final IBinder binder;

  /**
   * Holds the binder and its descriptor; asBinder returns the binder unchanged.
   */
  public BinderProxy(IBinder iBinder, String mDescriptor) {
    binder = iBinder;
    descriptor = mDescriptor;
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  /**
   * A fresh data Parcel that already starts with this interface's descriptor.
   */
  protected final Parcel obtainAndWriteInterfaceToken() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    return data;
  }

  /**
   * Sends data under code and returns the reply, with any remote exception rethrown here. The data
   * is recycled; the caller recycles the reply.
   */
  protected final Parcel transactAndReadException(Parcel data, int code) throws RemoteException {
    Parcel reply = Parcel.obtain();
    try {
      binder.transact(code, data, reply, 0);
      reply.readException();
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      data.recycle();
    }
    return reply;
  }

}
