// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): an ad
// error with its code.
package client;

public final class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
