package app.service.connect;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.service.connect.h_2;
import app.impl.dd;

/**
 * Proxy for the remote IAccountAccessor interface over the given IBinder.
 */
public final class AccountAccessorProxy extends dd implements h_2 {
    public AccountAccessorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
    }

    @Override // com.google.android.gms.common.internal.IAccountAccessor
    public final Account b() throws RemoteException {
        // Sends transaction 2. The reply is recycled only after the Account has been read from it.
        Parcel reply = o(J(), 2);
        Account account = a5.b_2.a(reply, Account.CREATOR);
        reply.recycle();
        return account;
    }
}
