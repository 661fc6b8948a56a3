/*
 * Sends ad load requests to a remote IAdLoader object over Binder: loadAd writes the interface
 * token and then the request as a parcelable, and issues transaction code 1, which returns no
 * value.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import ads.client.AdLoader;
import ads.client.AdRequestParcel;

import app.impl.AdsBinderProxy;
import app.impl.Codecs;

/**
 * Proxy implementation for the IAdLoader remote service.
 */
public final class AdLoaderProxy extends AdsBinderProxy implements AdLoader {

   public AdLoaderProxy(IBinder iBinder) {
      super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoader", 0);
   }

   @Override public final void loadAd(AdRequestParcel request) {
      Parcel parcel = obtainAndWriteInterfaceToken();
      Codecs.writeParcelable(parcel, request);
      transactVoid(parcel, 1);
   }
}
