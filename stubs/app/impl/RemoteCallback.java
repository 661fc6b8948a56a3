// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// remote callback of one result.
package app.impl;

import android.os.RemoteException;

public interface RemoteCallback {
    void sendResult(Object result) throws RemoteException;
}
