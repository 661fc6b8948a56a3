// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// function of a future's result.
package app.impl;

public interface ResultFunction {
    Object apply(Object value);
}
