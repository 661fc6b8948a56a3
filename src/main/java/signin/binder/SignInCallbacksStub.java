package signin.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import f5.g_2;
import f5.k_2;

import n4.h0_2;
import n4.j0_2;

import signin.binder.c_2;

public class SignInCallbacksStub extends Binder implements
        IInterface {

    public SignInCallbacksStub() {
        // Callers must write this exact descriptor, because enforceInterface compares against it.
        attachInterface(this, "com.google.android.gms.signin.internal."
                + "ISignInCallbacks");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel parcel, Parcel reply,
        int flags) throws RemoteException {

        // Codes above 0xffffff are system transactions and skip the interface check
        if (code > 0xffffff) {
            if (super.onTransact(code, parcel, reply, flags)) {
                return true;
            }
        } else {
            // Throws SecurityException when the parcel's interface token differs from this
            // descriptor.
            parcel.enforceInterface(getInterfaceDescriptor());
        }
        // This stub must also be an f5.e_2, or the cast throws ClassCastException.
        f5.e_2 callbacks = (f5.e_2) this;

        // A system code that super did not handle still reaches this switch and ends in default.
        switch (code) {
        case 3: {
            l4.b_2 result = c_2.a(parcel, l4.b_2.CREATOR);
            f5.b_2 response = c_2.a(parcel,
                    f5.b_2.CREATOR);
            break;
        }

        case 4:
        case 6: {
            Status status = c_2.a(parcel, Status.CREATOR);
            break;
        }

        case 7: {
            Status status = c_2.a(
                parcel, Status.CREATOR);
            GoogleSignInAccount account = c_2
                    .a(parcel, GoogleSignInAccount.CREATOR);
            break;
        }

        case 8: {
            k_2 signInResponse = c_2.a(parcel, k_2.CREATOR);
            // Code 8 needs a j0_2. The response is posted to its k, not handled on the binder
            // thread.
            j0_2 client = (j0_2) callbacks;
            client.k.post(new h0_2(client, signInResponse));
            break;
        }

        case 9: {
            g_2 value = c_2.a(parcel, g_2.CREATOR);
            break;
        }

        // Unknown codes return false, so the caller treats them as unhandled.
        default:
            return false;
        }

        // Every handled code writes a no-exception reply before returning true.
        reply.writeNoException();
        return true;
    }
}
