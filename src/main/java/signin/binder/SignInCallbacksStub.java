package signin.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zae;
import com.google.android.gms.signin.internal.zag;
import com.google.android.gms.signin.internal.zak;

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
        // This stub must also be a zae (ISignInCallbacks), or the cast throws ClassCastException.
        zae callbacks = (zae) this;

        // A system code that super did not handle still reaches this switch and ends in default.
        switch (code) {
        case 3: {
            ConnectionResult result = parcel.readTypedObject(ConnectionResult.CREATOR);
            zaa response = parcel.readTypedObject(
                    zaa.CREATOR);
            break;
        }

        case 4:
        case 6: {
            Status status = parcel.readTypedObject(Status.CREATOR);
            break;
        }

        case 7: {
            Status status = parcel.readTypedObject(
                Status.CREATOR);
            GoogleSignInAccount account = parcel
                    .readTypedObject(GoogleSignInAccount.CREATOR);
            break;
        }

        case 8: {
            zak signInResponse = parcel.readTypedObject(zak.CREATOR);
            // Code 8 hands the response to zab; the sign-in coordinator posts it to its handler, so
            // it is not handled on the binder thread.
            callbacks.zab(signInResponse);
            break;
        }

        case 9: {
            zag value = parcel.readTypedObject(zag.CREATOR);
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
