// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// ILiteSdkInfo interface.
package ads.client;

import app.impl.s00;

public interface a1_2 extends android.os.IInterface {
    s2_2 getLiteSdkVersion();

    s00 getAdapterCreator();
}
