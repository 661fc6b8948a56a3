// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// IVideoLifecycleCallbacks interface (f start, e play, g pause, a end, F2 mute).
package ads.client;

public interface b2_2 extends android.os.IInterface {
    void a();

    void F2(boolean muted);

    void g();

    void e();

    void f();
}
