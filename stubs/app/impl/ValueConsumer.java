// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// consumer of one value.
package app.impl;

public interface ValueConsumer {
    void accept(Object value);
}
