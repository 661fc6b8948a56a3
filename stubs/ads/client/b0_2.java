// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// IAdLoader interface that AdLoaderProxy implements.
package ads.client;

public interface b0_2 extends android.os.IInterface {
    void d2(r3_2 request);
}
