// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// IVideoController an ad hands out.
package ads.client;

public interface VideoController {
}
