// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// base binder proxy (a signin.binder.BinderProxy that also builds and sends calls).
package app.impl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import signin.binder.BinderProxy;

public class dd extends BinderProxy {
    public final int kind;

    public dd(IBinder iBinder, String descriptor, int kind) {
        super(iBinder, descriptor);
        this.kind = kind;
    }

    /** A new call parcel that starts with the interface token. */
    public final Parcel J() {
        return obtainAndWriteInterfaceToken();
    }

    /** Sends a call that returns nothing. */
    public final void M1(Parcel data, int code) {
        try {
            transactAndReadException(data, code).recycle();
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        }
    }
}
