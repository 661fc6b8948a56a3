package ads.client;

import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

/**
 * Reads the IObjectWrapper binder a remote call replied with, then recycles the reply.
 */
public final class ObjectWrapperReader {

   public static IObjectWrapper readAndRecycle(Parcel reply) {
      IObjectWrapper wrapper = IObjectWrapper.Stub.asInterface(reply.readStrongBinder());
      reply.recycle();
      return wrapper;
   }
}
