// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// listener a native ad view sets on MediaView for its media content.
package app.listener;

public class MediaContentListener {
    public Object host;
}
