// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// ILiteSdkInfo interface.
package ads.client;

import app.impl.AdapterCreator;

public interface LiteSdkInfo extends android.os.IInterface {
    LiteSdkVersion getLiteSdkVersion();

    AdapterCreator getAdapterCreator();
}
