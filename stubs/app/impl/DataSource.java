// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// media data source.
package app.impl;

public interface DataSource {
}
