// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// value IAdManager accepts (t50).
package app.impl;

public interface t50 {
}
