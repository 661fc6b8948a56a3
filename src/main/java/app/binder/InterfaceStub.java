/*
 * Binder that registers itself as the local IInterface under the given descriptor and sends
 * transactions on to dispatchTransact, which subclasses override; the base version returns false,
 * meaning unhandled.
 */
package app.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class InterfaceStub extends Binder implements IInterface {
    public InterfaceStub(String interfaceName) {
        attachInterface(this, interfaceName);
    }

    public final IBinder asBinder() {
        return this;
    }

    public boolean dispatchTransact(int code, Parcel in, Parcel out) {
        return false;
    }

    public final boolean onTransact(int code, Parcel in, Parcel out, int flags) throws RemoteException {
        // Codes above LAST_CALL_TRANSACTION go to Binder's own handling first, and if it returns
        // false they still reach dispatchTransact.
        if (code <= LAST_CALL_TRANSACTION) {
            // User transactions must carry this interface's descriptor
            in.enforceInterface(getInterfaceDescriptor());
        } else if (super.onTransact(code, in, out, flags)) {
            return true;
        }
        return dispatchTransact(code, in, out);
    }
}
