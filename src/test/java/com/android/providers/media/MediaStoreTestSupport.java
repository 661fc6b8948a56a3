package com.android.providers.media;

import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/** Puts the media-store stand-in in place for a test or a run, and makes media files for it. */
public final class MediaStoreTestSupport {
    private MediaStoreTestSupport() {
    }

    /** Registers MediaProvider under the authority "media". */
    public static MediaProvider register() {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        info.exported = true;
        info.grantUriPermissions = true;
        return Robolectric.buildContentProvider(MediaProvider.class).create(info).get();
    }

    /** Writes a width x height JPEG (".jpg"/".jpeg") or PNG to external storage/folder/name, inserts it; its Uri. */
    public static Uri addImage(String folder, String name, int width, int height, long lastModifiedMillis) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 120, 200));
        File file = file(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            boolean jpeg = name.toLowerCase().endsWith(".jpg") || name.toLowerCase().endsWith(".jpeg");
            bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
        }
        return insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, file, lastModifiedMillis, null);
    }

    /** Writes a stand-in video file (its bytes are not a real video), inserts it with the given duration; its Uri. */
    public static Uri addVideo(String folder, String name, long durationMillis, long lastModifiedMillis) throws IOException {
        File file = file(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[4096]);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DURATION, durationMillis);
        return insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, file, lastModifiedMillis, values);
    }

    /** external storage/folder/name, its folder made. */
    public static File file(String folder, String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        return new File(dir, name);
    }

    private static Uri insert(Uri collection, File file, long lastModifiedMillis, ContentValues extra) {
        if (lastModifiedMillis > 0) file.setLastModified(lastModifiedMillis);
        ContentValues values = extra != null ? extra : new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        return RuntimeEnvironment.getApplication().getContentResolver().insert(collection, values);
    }

    /**
     * The user's answer to the system confirmation the activity launched last (a MediaStore request's
     * PendingIntent): applies the pending request or drops it, then returns RESULT_OK/RESULT_CANCELED to the activity.
     */
    public static void answerRequest(Activity activity, boolean confirm) {
        if (confirm) MediaProvider.confirmPendingRequest(activity);
        else MediaProvider.denyPendingRequest();
        ShadowActivity shadow = shadowOf(activity);
        shadow.callOnActivityResult(shadow.getLastIntentSenderRequest().requestCode,
                confirm ? Activity.RESULT_OK : Activity.RESULT_CANCELED, null);
    }
}
