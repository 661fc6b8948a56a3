// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): an
// owner of a host.
package app.impl;

public interface Owner {
}
