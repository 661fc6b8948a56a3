// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// SDK configuration.
package app.impl;

public class AdsConfig {
}
