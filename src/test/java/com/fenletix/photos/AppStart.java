package com.fenletix.photos;

import android.app.Activity;

import com.android.providers.media.MediaStoreTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import album.AlbumFragment;

/**
 * The start command (see README): runs the app in Robolectric from its launcher activity on a few media files
 * made for the run, answers the storage prompt as a user would, and saves a screenshot of each screen under target/.
 * Not a test: surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        // The host's part: the media store, and the files a user has on the device.
        MediaStoreTestSupport.register();
        long now = System.currentTimeMillis();
        MediaStoreTestSupport.addImage("DCIM/Camera", "IMG_0001.jpg", 640, 480, now - 60_000);
        MediaStoreTestSupport.addImage("DCIM/Camera", "IMG_0002.jpg", 480, 640, now - 30_000);
        MediaStoreTestSupport.addImage("DCIM/Camera", "IMG_0003.png", 320, 320, now - 20_000);
        MediaStoreTestSupport.addImage("Pictures/Screenshots", "Screenshot_0001.png", 360, 640, now - 10_000);

        Activity splash = AppRun.launch().get();
        System.out.println("started " + splash.getClass().getName() + " -> " + AppRun.screenshot(splash, "screen-1-splash"));
        AppRun.idle(Duration.ofMillis(600));
        Activity home = AppRun.follow(splash).get();
        System.out.println("splash finishing: " + splash.isFinishing() + ", opened " + home.getClass().getName());
        System.out.println("storage prompt shown, granting -> " + AppRun.screenshot(home, "screen-2-permission"));
        AppRun.answerStoragePrompt(home, true);
        AppRun.waitFor(() -> AppRun.albumList(home) != null && !AppRun.albumList(home).displayedAlbums.isEmpty());
        AlbumFragment albums = AppRun.albumList(home);
        // The covers load in the background (Glide), then land on the main thread.
        AppRun.waitFor(() -> {
            android.widget.ImageView cover = home.findViewById(R.id.albumCover);
            return cover != null && cover.getDrawable() != null;
        });
        for (app.items.Item album : albums.displayedAlbums) {
            System.out.println("album " + album.name + " (" + album.itemCount + ") " + album.label);
        }
        System.out.println("home -> " + AppRun.screenshot(home, "screen-3-home"));
    }
}
