// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// value with its metadata.
package app.impl;

public interface ValueSource {
    Object getValue();

    Metadata getMetadata();
}
