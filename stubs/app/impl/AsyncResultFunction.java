// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// function that turns a result into another future.
package app.impl;

public interface AsyncResultFunction {
    FutureResult transform(Object value) throws Exception;
}
