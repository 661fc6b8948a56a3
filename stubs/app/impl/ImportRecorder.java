// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// recorder in the ads component graph.
package app.impl;

public class ImportRecorder {
}
