// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): future
// helpers.
package app.impl;

public final class FutureResults {
    public static FutureResult immediate(Object value) {
        FutureResult result = new FutureResult();
        result.complete(value);
        return result;
    }
}
