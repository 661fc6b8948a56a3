// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// client-side ILiteSdkInfo proxy. No remote lite SDK exists here, so its calls are refused.
package ads.client;

import android.os.IBinder;

import app.impl.AdsBinderProxy;
import app.impl.AdapterCreator;

public final class LiteSdkInfoProxy extends AdsBinderProxy implements LiteSdkInfo {
    public LiteSdkInfoProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.ILiteSdkInfo", 0);
    }

    @Override public LiteSdkVersion getLiteSdkVersion() {
        throw new UnsupportedOperationException("no remote ILiteSdkInfo");
    }

    @Override public AdapterCreator getAdapterCreator() {
        throw new UnsupportedOperationException("no remote ILiteSdkInfo");
    }
}
