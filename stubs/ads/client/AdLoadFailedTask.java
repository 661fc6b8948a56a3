// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// task LightweightAdService posts after a load: it tells the stored listener that the load failed (code
// 1), since a lite SDK cannot load ads.
package ads.client;

public final class AdLoadFailedTask implements Runnable {
    public final int kind;
    public final Object target;

    public AdLoadFailedTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public void run() {
        AdListener listener = ((LightweightAdService) target).listener;
        if (listener != null) {
            listener.onAdFailedToLoad(1);
        }
    }
}
