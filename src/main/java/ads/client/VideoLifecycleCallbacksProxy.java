/*
 * Forwards video lifecycle events to a remote IVideoLifecycleCallbacks object over Binder, with no
 * return value. Each event is its own transaction code: start 1, play 2, pause 3, end 4 and mute
 * 5. Only mute carries data, its flag.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import ads.client.VideoLifecycleCallbacks;

import app.impl.AdsBinderProxy;

/**
 * Proxy implementation for the IVideoLifecycleCallbacks remote service.
 */
public final class VideoLifecycleCallbacksProxy extends AdsBinderProxy implements VideoLifecycleCallbacks {

   public VideoLifecycleCallbacksProxy(IBinder iBinder) {
      super(iBinder, "com.google.android.gms.ads.internal.client.IVideoLifecycleCallbacks", 0);
   }

   @Override public final void onVideoEnd() {
      transactVoid(obtainAndWriteInterfaceToken(), 4);
   }

   @Override public final void onVideoMute(boolean flag) {
      Parcel parcel = obtainAndWriteInterfaceToken();
      // The boolean travels as the int 1 or 0, written after the interface token.
      parcel.writeInt(flag ? 1 : 0);
      transactVoid(parcel, 5);
   }

   @Override public final void onVideoPause() {
      transactVoid(obtainAndWriteInterfaceToken(), 3);
   }

   @Override public final void onVideoPlay() {
      transactVoid(obtainAndWriteInterfaceToken(), 2);
   }

   @Override public final void onVideoStart() {
      transactVoid(obtainAndWriteInterfaceToken(), 1);
   }
}
