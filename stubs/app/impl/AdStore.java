// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// store of a load's reporting and listener.
package app.impl;

import client.AdError;

public interface AdStore {
    Reporting reporting();

    Listener listener();

    abstract class Reporting {
        public Monitor monitor;

        public abstract AdError toError(Throwable throwable);
    }

    interface Monitor {
        void clear();
    }

    interface Listener {
        void onError(AdError error);
    }
}
