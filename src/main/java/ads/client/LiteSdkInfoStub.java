package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import ads.client.a1_2;
import ads.client.s2_2;
import ads.client.y0_2;

import app.binder.InterfaceStub;
import app.impl.fd;
import app.impl.s00;

/**
 * Binder stub for the ILiteSdkInfo remote service.
 */
public abstract class LiteSdkInfoStub extends InterfaceStub implements a1_2 {

   public LiteSdkInfoStub() {
      super("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
   }

   /**
    * A null binder yields null. A same-process binder returns its own a1_2. Anything else is
    * wrapped in a y0_2 proxy.
    */
   public static a1_2 asInterface(IBinder iBinder) {
      if (iBinder == null) return null;
      IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
      return queryLocalInterface instanceof a1_2 ? (a1_2) queryLocalInterface
            : new y0_2(iBinder);
   }

   /**
    * Code 1 returns the lite SDK version and code 2 the adapter creator. writeNoException comes
    * before each result, so the caller reads the status first. Unknown codes return false.
    */
   @Override public final boolean dispatchTransact(int code, Parcel data, Parcel reply) {
      switch (code) {
         case 1:
            s2_2 liteSdkVersion = getLiteSdkVersion();
            reply.writeNoException();
            fd.d(reply, liteSdkVersion);
            return true;
         case 2:
            s00 adapterCreator = getAdapterCreator();
            reply.writeNoException();
            fd.e(reply, adapterCreator);
            return true;
         default:
            return false;
      }
   }
}
