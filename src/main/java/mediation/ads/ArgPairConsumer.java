package mediation.ads;

import ads.client.p0_2;

import app.impl.bg1;
import app.impl.jd0;
import app.impl.pd0;
import app.impl.rj1;
import app.impl.vl1;
import app.impl.zi1;

// Holds two values: a pair of strings for d(), or a provider and a byte buffer for zza().
public final class ArgPairConsumer implements zi1, vl1 {
    public final Object firstValue;
    public final Object secondValue;

    public ArgPairConsumer(Object first, Object second) {
        this.firstValue = first;
        this.secondValue = second;
    }

    @Override
    public final void d(Object subName) {
        // d() needs both values to be Strings, or the cast throws ClassCastException.
        String first = (String) this.firstValue;
        String second = (String) this.secondValue;

        ((p0_2) subName).q2(first, second);
    }

    @Override
    public final rj1 zza() {
        // zza() needs a zi1 first and a byte array second.
        zi1 zzDataProvider = (zi1) this.firstValue;
        byte[] bufferData = (byte[]) this.secondValue;

        int decoderSize = pd0.E;
        rj1 zzDataSource = zzDataProvider.zza();

        bg1 zzByteArrayDataSource = new bg1(bufferData);
        // The jd0 gets the buffer wrapped in a bg1, the buffer's length, and the provider's
        // source.
        return new jd0(zzByteArrayDataSource, bufferData.length, zzDataSource);
    }
}
