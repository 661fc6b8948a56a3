// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// callback handed to CallbackTask.
package app.impl;

public interface Callback {
}
