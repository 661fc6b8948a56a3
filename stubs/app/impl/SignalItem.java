// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): one
// signal of a set.
package app.impl;

public class SignalItem {
}
