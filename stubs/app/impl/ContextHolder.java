// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// holder of the app context.
package app.impl;

import android.content.Context;

public interface ContextHolder {
    Context context();
}
