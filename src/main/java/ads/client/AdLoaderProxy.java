package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import ads.client.b0_2;
import ads.client.r3_2;

import app.impl.dd;
import app.impl.fd;

/**
 * Proxy implementation for the IAdLoader remote service.
 */
public final class AdLoaderProxy extends dd implements b0_2 {

   public AdLoaderProxy(IBinder iBinder) {
      // The descriptor must match the remote IAdLoader side exactly, or the call is rejected.
      super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoader", 0);
   }

   /**
    * The request goes out under code 1, which must match the service side.
    */
   @Override public final void d2(r3_2 request) {
      Parcel parcel = J();
      fd.c(parcel, request);
      M1(parcel, 1);
   }
}
