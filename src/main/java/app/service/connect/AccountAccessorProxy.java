/*
 * Client-side Binder stub for IAccountAccessor. zzb sends transaction code 2 with the interface
 * token and reads an Account back from the reply.
 */
package app.service.connect;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.common.internal.IAccountAccessor;

import signin.binder.BinderProxy;

public final class AccountAccessorProxy extends BinderProxy implements IAccountAccessor {
    public AccountAccessorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.IAccountAccessor");
    }

    @Override // com.google.android.gms.common.internal.IAccountAccessor
    public final Account zzb() throws RemoteException {
        Parcel reply = transactAndReadException(obtainAndWriteInterfaceToken(), 2);
        // readTypedObject yields null when the remote side wrote a null marker. It must run before
        // recycle(), which returns the reply parcel to the pool.
        Account account = reply.readTypedObject(Account.CREATOR);
        reply.recycle();
        return account;
    }
}
