// Stand-in for a Google Mobile Ads SDK internal (not public; play-services-ads is not usable here): a
// failure of the app set ID store.
package appset;

public class AppSetException extends Exception {
    public AppSetException(String message) {
        super(message);
    }
}
