// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// factory of ad loaders.
package app.impl;

public interface AdLoaderFactory {
}
