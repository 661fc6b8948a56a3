// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// app-open ad loader whose callback AppOpenAdCallback is.
package app.impl;

import java.util.concurrent.Executor;

import client.AdError;

public abstract class AppOpenAdLoader {
    public Object currentAd;
    public Callback callback;
    public AdSink sink;
    public Store store;
    public Executor executor;

    public abstract Builder createFor(AdLoaderFactory factory);

    public interface Callback {
        void onError(AdError error);
    }

    public interface Store {
        Object load();
    }

    public interface Builder {
        Object build();
    }
}
