// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// context view signals are collected in.
package app.impl;

import android.content.Context;

public class ViewSignalSource {
    public final Context source;

    public ViewSignalSource(Context source) {
        this.source = source;
    }
}
