// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// IAdManager binder stub that LightweightAdService extends; it declares the calls the service answers.
package ads.client;

import android.os.Bundle;

import com.google.android.gms.dynamic.IObjectWrapper;

import app.binder.InterfaceStub;
import app.impl.qm;
import app.impl.t50;
import app.impl.vr;

public abstract class AdManagerStub extends InterfaceStub {
    public AdManagerStub() {
        super("com.google.android.gms.ads.internal.client.IAdManager");
    }

    public abstract void A();
    public abstract void B();
    public abstract void C1(AdRequestParcel request, y_2 loadListener);
    public abstract void D0(s1_2 value);
    public abstract void E();
    public abstract void I3(w3_2 value);
    public abstract void M();
    public abstract void N();
    public abstract void P();
    public abstract void Q();
    public abstract void R();
    public abstract void S3(boolean flag);
    public abstract boolean U2();
    public abstract void setAdListener(AdListener listener);
    public abstract void X2(qm value);
    public abstract void Y();
    public abstract void Z();
    public abstract void c1(s value);
    public abstract AdListener getAdListener();
    public abstract void f1(t50 value);
    public abstract w3_2 g();
    public abstract void g2(c4_2 value);
    public abstract Bundle h();
    public abstract AppEventListener i();
    public abstract boolean loadAd(AdRequestParcel request);
    public abstract IObjectWrapper l();
    public abstract boolean l0();
    public abstract v1_2 m();
    public abstract void m1(IObjectWrapper wrapper);
    public abstract VideoController n();
    public abstract void n0();
    public abstract void o1(u0_2 value);
    public abstract String q();
    public abstract void s2(boolean flag);
    public abstract void s3(vr value);
    public abstract String u();
    public abstract void u0(l3_2 value);
    public abstract void u1(AppEventListener value);
    public abstract String w();
    public abstract void x3(x0_2 value);
}
