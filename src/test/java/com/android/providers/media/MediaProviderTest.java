package com.android.providers.media;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the provider alone, without the app's start
public class MediaProviderTest {
    private ContentResolver resolver;
    private final List<Uri> changes = new ArrayList<>();

    @Before
    public void setUp() {
        MediaStoreTestSupport.register();
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                changes.add(uri);
            }
        });
    }

    /** The app's own load query, as DataEngine makes it; then the item's file through its Uri. */
    @Test
    public void scannedImagesAnswerTheAppQueryAndOpen() throws Exception {
        Uri older = MediaStoreTestSupport.addImage("DCIM/Camera", "a.jpg", 40, 30, 1_600_000_000_000L);
        Uri newer = MediaStoreTestSupport.addImage("Pictures/Trip", "b.png", 20, 10, 1_700_000_000_000L);
        assertTrue(changes.contains(newer));

        try (Cursor c = resolver.query(MediaStore.Files.getContentUri("external"), null,
                "(media_type=? OR media_type=?) AND _size>0", new String[] {"1", "3"}, "date_modified DESC")) {
            assertEquals(2, c.getCount());
            c.moveToFirst();
            assertEquals(ContentUris.parseId(newer), c.getLong(c.getColumnIndexOrThrow("_id")));
            assertEquals("b.png", c.getString(c.getColumnIndexOrThrow("_display_name")));
            assertEquals("b", c.getString(c.getColumnIndexOrThrow("title")));
            assertEquals("image/png", c.getString(c.getColumnIndexOrThrow("mime_type")));
            assertEquals(1, c.getInt(c.getColumnIndexOrThrow("media_type")));
            assertEquals(1_700_000_000L, c.getLong(c.getColumnIndexOrThrow("date_modified")));
            assertEquals(20, c.getInt(c.getColumnIndexOrThrow("width")));
            assertEquals(10, c.getInt(c.getColumnIndexOrThrow("height")));
            assertEquals("Trip", c.getString(c.getColumnIndexOrThrow("bucket_display_name")));
            assertEquals("Pictures/Trip/", c.getString(c.getColumnIndexOrThrow("relative_path")));
            assertTrue(c.isNull(c.getColumnIndexOrThrow("date_expires")));
            c.moveToNext();
            assertEquals("image/jpeg", c.getString(c.getColumnIndexOrThrow("mime_type")));
            String path = c.getString(c.getColumnIndexOrThrow("_data"));
            assertEquals(new File(path).length(), c.getLong(c.getColumnIndexOrThrow("_size")));
            try (InputStream in = resolver.openInputStream(older)) {
                assertArrayEquals(Files.readAllBytes(new File(path).toPath()), in.readAllBytes());
            }
        }
    }

    /** A new display name renames the file; delete removes row and file. */
    @Test
    public void renameThenDelete() throws Exception {
        Uri uri = MediaStoreTestSupport.addImage("Pictures", "old.jpg", 8, 8, 0);
        File old = MediaStoreTestSupport.file("Pictures", "old.jpg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "new");
        assertEquals(1, resolver.update(uri, values, null, null));

        File renamed = MediaStoreTestSupport.file("Pictures", "new.jpg");
        assertFalse(old.exists());
        assertTrue(renamed.exists());
        try (Cursor c = resolver.query(uri, new String[] {"_data", "_display_name"}, null, null, null)) {
            c.moveToFirst();
            assertEquals(renamed.getPath(), c.getString(0));
            assertEquals("new.jpg", c.getString(1));
        }

        assertEquals(1, resolver.delete(uri, null, null));
        assertFalse(renamed.exists());
        try (Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    /** Scoped-storage insert: the provider makes the file, the write is scanned before the next query. */
    @Test
    public void insertByRelativePathThenWrite() throws Exception {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/New/");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "c");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            out.write(new byte[123]);
        }
        try (Cursor c = resolver.query(uri, new String[] {"_data", "_size"}, null, null, null)) {
            c.moveToFirst();
            assertEquals(MediaStoreTestSupport.file("Pictures/New", "c.jpg").getPath(), c.getString(0));
            assertEquals(123, c.getLong(1));
        }
    }

    /** MediaStore.createTrashRequest as the app calls it; the user confirms; trashed rows leave the default view. */
    @Test
    public void confirmedTrashRequestHidesTheRow() throws Exception {
        Uri uri = MediaStoreTestSupport.addImage("DCIM", "t.jpg", 8, 8, 0);
        assertNotNull(MediaStore.createTrashRequest(resolver, Arrays.asList(uri), true));
        assertEquals("create_trash_request", MediaProvider.pendingRequest());
        assertTrue(MediaProvider.confirmPendingRequest(RuntimeEnvironment.getApplication()));

        Uri files = MediaStore.Files.getContentUri("external");
        try (Cursor c = resolver.query(files, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
        Bundle args = new Bundle();
        args.putInt(MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MATCH_ONLY);
        try (Cursor c = resolver.query(files, null, args, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertTrue(c.getLong(c.getColumnIndexOrThrow("date_expires")) > System.currentTimeMillis() / 1000);
        }
    }
}
