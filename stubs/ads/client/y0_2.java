// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// client-side ILiteSdkInfo proxy. No remote lite SDK exists here, so its calls are refused.
package ads.client;

import android.os.IBinder;

import app.impl.dd;
import app.impl.s00;

public final class y0_2 extends dd implements a1_2 {
    public y0_2(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.ILiteSdkInfo", 0);
    }

    @Override public s2_2 getLiteSdkVersion() {
        throw new UnsupportedOperationException("no remote ILiteSdkInfo");
    }

    @Override public s00 getAdapterCreator() {
        throw new UnsupportedOperationException("no remote ILiteSdkInfo");
    }
}
