package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import ads.client.b2_2;

import app.impl.dd;
import app.impl.fd;

/**
 * Proxy implementation for the IVideoLifecycleCallbacks remote service.
 */
public final class VideoLifecycleCallbacksProxy extends dd implements b2_2 {

   public VideoLifecycleCallbacksProxy(IBinder iBinder) {
      super(iBinder, "com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks", 0);
   }

   /**
    * Calls without arguments differ only by code (1 to 4), so each code must stay distinct and
    * match the service.
    */
   @Override public final void a() {
      M1(J(), 4);
   }

   /**
    * The flag is sent as int 1 or 0 under code 5.
    */
   @Override public final void F2(boolean flag) {
      Parcel parcel = J();
      ClassLoader classLoader = fd.a;
      parcel.writeInt(flag ? 1 : 0);
      M1(parcel, 5);
   }

   @Override public final void g() {
      M1(J(), 3);
   }

   @Override public final void e() {
      M1(J(), 2);
   }

   @Override public final void f() {
      M1(J(), 1);
   }
}
