// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// SDK clock.
package app.impl;

public interface Clock {
}
