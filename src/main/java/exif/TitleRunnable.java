package exif;

import android.webkit.WebView;

import com.fenletix.photos.common.ui.exif.LocationChooseActivity;

import app.data.ExifLocation;

/**
 * Runs once the map page's title has settled: the title names the place, and the page's address holds
 * its coordinates ("…/@latitude,longitude,zoom…"). Both become the activity's locationStore, and OK shows.
 * A page that is at no place yet changes nothing.
 */
public final class TitleRunnable implements Runnable {

    private final LocationChooseActivity activity;
    private final String title;
    private final WebView webView;

    public TitleRunnable(LocationChooseActivity activity, String title, WebView webView) {
        this.activity = activity;
        this.title = title;
        this.webView = webView;
    }

    @Override
    public final void run() {
        String url = webView.getUrl();
        int at = url == null ? -1 : url.indexOf('@');
        if (title == null || at < 0) {
            return;
        }
        String[] position = url.substring(at + 1).split(",");
        try {
            activity.locationStore = new ExifLocation(title, Float.parseFloat(position[0]), Float.parseFloat(position[1]));
        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) {
            return;
        }
        activity.okMenuItem.setVisible(true);
    }
}
