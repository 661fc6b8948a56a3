// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// IVideoLifecycleCallbacks interface.
package ads.client;

public interface VideoLifecycleCallbacks extends android.os.IInterface {
    void onVideoEnd();

    void onVideoMute(boolean muted);

    void onVideoPause();

    void onVideoPlay();

    void onVideoStart();
}
