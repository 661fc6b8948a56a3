package ads.client;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Reads the IObjectWrapper binder a remote call replied with, then recycles the reply.
 */
public final class g0_2 {

   public static IObjectWrapper a(Parcel reply) {
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return wrapper;
   }
}
