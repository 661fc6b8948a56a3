// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a data
// source that serves a buffered head (of the given length) before an upstream source.
package app.impl;

public final class PrefixedDataSource implements DataSource {
    public final ByteArrayDataSource head;
    public final int headLength;
    public final DataSource upstream;

    public PrefixedDataSource(ByteArrayDataSource head, int headLength, DataSource upstream) {
        this.head = head;
        this.headLength = headLength;
        this.upstream = upstream;
    }
}
