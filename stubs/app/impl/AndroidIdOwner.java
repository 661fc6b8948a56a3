// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// holder of the context the Android ID is read with.
package app.impl;

import android.content.Context;

public class AndroidIdOwner {
    public final Context context;

    public AndroidIdOwner(Context context) {
        this.context = context;
    }
}
