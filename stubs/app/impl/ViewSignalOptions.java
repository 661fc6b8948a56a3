// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here):
// options of a view-signal collection.
package app.impl;

public class ViewSignalOptions {
}
