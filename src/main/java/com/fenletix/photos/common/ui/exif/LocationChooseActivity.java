/*
 * Shows a Google Maps page in a WebView with JavaScript and geolocation enabled, under a toolbar
 * whose OK item starts hidden. The chrome client stores the page's geolocation origin and callback
 * in fields and grants the request at once. onRequestPermissionsResult later reuses those same
 * fields for request code 888, answering with a grant or a denial. Each page title received is
 * handed to a TitleRunnable after a delay. Finishing detaches the chrome client before closing.
 */
package com.fenletix.photos.common.ui.exif;

import app.base.BaseAppCompatActivity;
import app.data.ExifLocation;
import app.exif.LocationClickListener;
import exif.TitleRunnable;
import listener.LocationMenuClickListener;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.fenletix.photos.R;

public final class LocationChooseActivity extends BaseAppCompatActivity {

    public WebView webView;
    public Toolbar toolbar;
    public MenuItem okMenuItem;
    /**
     * Origin of the most recent geolocation prompt, kept so the permission result can answer the
     * same origin.
     */
    public String origin;
    public ExifLocation locationStore;
    /**
     * Set only when the page raises a geolocation prompt; onRequestPermissionsResult calls it, so
     * that prompt must have arrived first.
     */
    public GeolocationPermissions.Callback geoCallback;

    @Override
    public final void initContent(Bundle savedInstanceState) {
        setContentView(R.layout.activity_location_choose);
        webView = findViewById(R.id.web_view);
        this.toolbar = findViewById(R.id.toolbar);
        this.toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_arrow_auto));
        this.toolbar.inflateMenu(R.menu.select_location_menu);
        this.toolbar.setNavigationOnClickListener(new LocationClickListener(0, this));
        this.toolbar.setOnMenuItemClickListener(new LocationMenuClickListener(this));
        this.okMenuItem = this.toolbar.getMenu().findItem(R.id.menu_ok);
        // The OK item starts hidden.
        this.okMenuItem.setVisible(false);
        this.toolbar.setTitle(this.getString(R.string.select_or_search_address));
        WebSettings settings = this.webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        this.webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                LocationChooseActivity.this.geoCallback = callback;
                LocationChooseActivity.this.origin = origin;
                super.onGeolocationPermissionsShowPrompt(origin, callback);
                // Arguments are origin, allow = true, retain = false, so the page gets location
                // for this request without the choice being remembered for later ones.
                callback.invoke(origin, true, false);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (view != null) {
                    // The title is passed on 1500 ms later, and only when the reporting view is
                    // non-null.
                    view.postDelayed(new TitleRunnable(LocationChooseActivity.this, title, view), 1500L);
                }
            }
        });
        this.webView.loadUrl("https://www.google.com/maps");
    }

    @Override
    public final boolean isSplashScreen() {
        return true;
    }


    @Override
    public final void finish() {
        // Clearing the chrome client stops further prompt and title callbacks from reaching this
        // activity while it closes.
        this.webView.setWebChromeClient(null);
        super.finish();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 888 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Answers the stored prompt with allow = true only when request 888 returned a first
            // result of granted; every other outcome answers with allow = false.
            this.geoCallback.invoke(this.origin, true, false);
        } else {
            this.geoCallback.invoke(this.origin, false, false);
        }

    }
}
