// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// SDK clock in milliseconds.
package time;

public interface TimeSource {
    long now();
}
