// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): adds
// its values to a request bundle or JSON object.
package app.impl;

public interface Bundler {
    void bundle(Object target);
}
