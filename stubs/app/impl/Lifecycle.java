// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// lifecycle token.
package app.impl;

public class Lifecycle {
}
