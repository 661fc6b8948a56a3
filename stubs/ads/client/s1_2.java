// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// value IAdManager accepts or returns (s1_2).
package ads.client;

public interface s1_2 {
}
