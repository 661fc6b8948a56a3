// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a data
// source over a byte array.
package app.impl;

public final class ByteArrayDataSource implements DataSource {
    public final byte[] data;

    public ByteArrayDataSource(byte[] data) {
        this.data = data;
    }
}
