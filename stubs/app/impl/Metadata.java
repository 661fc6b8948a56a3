// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): value
// metadata.
package app.impl;

public interface Metadata {
}
