// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a data
// source that serves a buffered head (of the given length) before an upstream source.
package app.impl;

public final class jd0 implements rj1 {
    public final bg1 head;
    public final int headLength;
    public final rj1 upstream;

    public jd0(bg1 head, int headLength, rj1 upstream) {
        this.head = head;
        this.headLength = headLength;
        this.upstream = upstream;
    }
}
