// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// value IAdManager accepts or returns (c4_2).
package ads.client;

public interface c4_2 {
}
