/*
 * Receives incoming Binder transactions for the ILiteSdkInfo interface and routes each one to an
 * abstract getter that a subclass supplies. asInterface is the client-side entry: it returns the
 * local object when the binder lives in this process and otherwise wraps it in a LiteSdkInfoProxy.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import ads.client.LiteSdkInfo;
import ads.client.LiteSdkVersion;
import ads.client.LiteSdkInfoProxy;

import app.binder.InterfaceStub;
import app.impl.AdapterCreator;
import app.impl.Codecs;

/**
 * Binder stub for the ILiteSdkInfo remote service.
 */
public abstract class LiteSdkInfoStub extends InterfaceStub implements LiteSdkInfo {

   public LiteSdkInfoStub() {
      super("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
   }

   /**
    * A null binder yields null. A same-process binder returns its own LiteSdkInfo. Anything else
    * is wrapped in a LiteSdkInfoProxy.
    */
   public static LiteSdkInfo asInterface(IBinder iBinder) {
      if (iBinder == null) return null;
      IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
      return queryLocalInterface instanceof LiteSdkInfo ? (LiteSdkInfo) queryLocalInterface
            : new LiteSdkInfoProxy(iBinder);
   }

   /**
    * Code 1 writes the SDK version as a return value, and code 2 writes the adapter creator as a
    * strong Binder interface. Each writes the no-exception marker first, because the caller reads
    * that header before the payload. Any other code returns false and writes nothing.
    */
   @Override public final boolean dispatchTransact(int code, Parcel data, Parcel reply) {
      switch (code) {
         case 1:
            LiteSdkVersion liteSdkVersion = getLiteSdkVersion();
            reply.writeNoException();
            Codecs.writeReturnValue(reply, liteSdkVersion);
            return true;
         case 2:
            AdapterCreator adapterCreator = getAdapterCreator();
            reply.writeNoException();
            Codecs.writeStrongInterface(reply, adapterCreator);
            return true;
         default:
            return false;
      }
   }
}
