// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// native ad view that hosts a MediaView.
package app.ui;

public class MediaViewHost {
}
