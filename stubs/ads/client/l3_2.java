// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// value IAdManager accepts or returns (l3_2).
package ads.client;

public interface l3_2 {
}
