// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a data
// source over a byte array.
package app.impl;

public final class bg1 implements rj1 {
    public final byte[] data;

    public bg1(byte[] data) {
        this.data = data;
    }
}
