// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// state of a registered service.
package app.impl;

public class SignalState {
}
