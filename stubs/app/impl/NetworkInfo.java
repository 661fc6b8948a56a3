// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here):
// network facts for a request header.
package app.impl;

public class NetworkInfo {
}
