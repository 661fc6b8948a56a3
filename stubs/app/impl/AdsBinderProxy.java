// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// base binder proxy (a signin.binder.BinderProxy that also sends calls that return nothing).
package app.impl;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import signin.binder.BinderProxy;

public class AdsBinderProxy extends BinderProxy {
    public final int kind;

    public AdsBinderProxy(IBinder iBinder, String descriptor, int kind) {
        super(iBinder, descriptor);
        this.kind = kind;
    }

    /** Sends a call that returns nothing. */
    public final void transactVoid(Parcel data, int code) {
        try {
            transactAndReadException(data, code).recycle();
        } catch (RemoteException e) {
            throw e.rethrowAsRuntimeException();
        }
    }
}
