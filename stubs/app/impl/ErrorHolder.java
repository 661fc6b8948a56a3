// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): the
// holder of an error's owner.
package app.impl;

public class ErrorHolder {
    public Owner owner;
}
