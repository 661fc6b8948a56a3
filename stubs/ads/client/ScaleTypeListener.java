// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// listener a native ad view sets on MediaView for its image scale type.
package ads.client;

public class ScaleTypeListener {
    public Object host;
}
