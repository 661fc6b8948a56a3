// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// signal configuration.
package app.impl;

public class SignalConfig {
}
