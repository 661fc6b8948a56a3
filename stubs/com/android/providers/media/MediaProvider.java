// Stands in for the device's media provider (content provider "media", MediaStore), which Robolectric lacks.
// Rows live in SQLite ("files" table with the MediaStore columns), files are real files under external storage.
// Trash/write/delete/favourite requests are kept pending until the run confirms or denies them:
// MediaProvider.confirmPendingRequest(context) / denyPendingRequest().
package com.android.providers.media;

import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Serves MediaStore rows from one SQLite table over real files on external storage, so code that
 * queries, inserts, updates, deletes or opens media through a ContentResolver can run under
 * Robolectric. Insert, update with is_pending set to 0, and the next access after a file is opened
 * for writing fill size, dates, dimensions and MIME type from the file itself. Each change
 * notifies the item's URIs and its Images/Video and Files collections. Unlike a device, it keeps
 * no ownership or permission rules, and external and external_primary share the one table.
 */
public class MediaProvider extends ContentProvider {
    /** Action of the confirmation activity intent carried by a request's PendingIntent; extra "method" names it. */
    public static final String ACTION_REQUEST = "com.android.providers.media.action.REQUEST";
    static final String TABLE = "files";
    static final long TRASH_DAYS = 30;

    // One pending user request (create_*_request) at a time, shared with the static confirm/deny calls.
    private static String pendingMethod;
    private static List<Uri> pendingUris;
    private static ContentValues pendingValues;

    private SQLiteOpenHelper helper;
    // Rows opened for writing: their file is scanned again on the next access, as the real one does on close.
    private final Set<Long> written = new HashSet<>();

    @Override
    public boolean onCreate() {
        synchronized (MediaProvider.class) {
            pendingMethod = null;
        }
        helper = new SQLiteOpenHelper(getContext(), "external.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                        + " title TEXT, mime_type TEXT, media_type INTEGER DEFAULT 0, _size INTEGER, datetaken INTEGER,"
                        + " date_added INTEGER, date_modified INTEGER, date_expires INTEGER, width INTEGER, height INTEGER,"
                        + " orientation INTEGER, resolution TEXT, duration INTEGER, is_trashed INTEGER DEFAULT 0,"
                        + " is_favorite INTEGER DEFAULT 0, is_pending INTEGER DEFAULT 0, is_drm INTEGER DEFAULT 0,"
                        + " relative_path TEXT, bucket_id INTEGER, bucket_display_name TEXT, volume_name TEXT,"
                        + " owner_package_name TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public void shutdown() {
        helper.close();
    }

    // ---- URIs: content://media/{external|external_primary}/{file|images/media|video/media}[/ID]

    /** Media type the URI's view is limited to (image 1, video 3), 0 for files, -1 when not served. */
    private static int viewType(Uri uri) {
        List<String> s = uri.getPathSegments();
        // Only external and external_primary with file, images/media or video/media are served.
        // Audio, downloads and the internal volume, which the real provider serves, give null from
        // query and getType here, UnsupportedOperationException from insert, update and delete,
        // and FileNotFoundException from openFile.
        if (s.size() < 2 || !("external".equals(s.get(0)) || "external_primary".equals(s.get(0)))) return -1;
        if ("file".equals(s.get(1)) && s.size() <= 3) return FileColumns.MEDIA_TYPE_NONE;
        if (s.size() < 3 || s.size() > 4 || !"media".equals(s.get(2))) return -1;
        if ("images".equals(s.get(1))) return FileColumns.MEDIA_TYPE_IMAGE;
        if ("video".equals(s.get(1))) return FileColumns.MEDIA_TYPE_VIDEO;
        return -1;
    }

    private static long itemId(Uri uri) {
        List<String> s = uri.getPathSegments();
        return s.size() == ("file".equals(s.get(1)) ? 3 : 4) ? Long.parseLong(uri.getLastPathSegment()) : -1;
    }

    private static int checkedType(Uri uri) {
        int type = viewType(uri);
        if (type < 0) throw new UnsupportedOperationException("Unknown URI: " + uri);
        return type;
    }

    /** WHERE for the URI's view and item, values as parameters; the caller's selection is ANDed. */
    private static String where(Uri uri, int type, String selection, String[] selectionArgs, List<String> args) {
        StringBuilder w = new StringBuilder();
        if (type != FileColumns.MEDIA_TYPE_NONE) {
            w.append("media_type=?");
            args.add(String.valueOf(type));
        }
        long id = itemId(uri);
        if (id >= 0) {
            w.append(w.length() > 0 ? " AND " : "").append("_id=?");
            args.add(String.valueOf(id));
        }
        if (selection != null && !selection.isEmpty()) {
            w.append(w.length() > 0 ? " AND " : "").append('(').append(selection).append(')');
            if (selectionArgs != null) java.util.Collections.addAll(args, selectionArgs);
        }
        return w.length() > 0 ? w.toString() : null;
    }

    @Override
    public String getType(Uri uri) {
        int type = viewType(uri);
        if (type < 0) return null;
        if (itemId(uri) < 0) {
            return type == FileColumns.MEDIA_TYPE_IMAGE ? "vnd.android.cursor.dir/image"
                    : type == FileColumns.MEDIA_TYPE_VIDEO ? "vnd.android.cursor.dir/video" : "vnd.android.cursor.dir/file";
        }
        try (Cursor c = query(uri, new String[] {MediaStore.MediaColumns.MIME_TYPE}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }

    // ---- query

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return query(uri, projection, ContentResolver.createSqlQueryBundle(selection, selectionArgs, sortOrder), null);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder,
            CancellationSignal cancellationSignal) {
        return query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, Bundle queryArgs, CancellationSignal cancellationSignal) {
        int type = viewType(uri);
        if (type < 0) return null;
        Bundle a = queryArgs != null ? queryArgs : Bundle.EMPTY;
        rescanWritten();
        List<String> args = new ArrayList<>();
        String w = where(uri, type, a.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                a.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), args);
        // A single item is served trashed or not; collections hide trashed rows unless asked.
        boolean item = itemId(uri) >= 0;
        w = match(w, a, MediaStore.QUERY_ARG_MATCH_TRASHED, MediaStore.MediaColumns.IS_TRASHED, !item);
        // Pending rows are visible to every caller by default here, whereas the real provider
        // hides other apps' pending items unless QUERY_ARG_MATCH_PENDING asks for them.
        w = match(w, a, MediaStore.QUERY_ARG_MATCH_PENDING, MediaStore.MediaColumns.IS_PENDING, false);
        w = match(w, a, MediaStore.QUERY_ARG_MATCH_FAVORITE, MediaStore.MediaColumns.IS_FAVORITE, false);
        String limit = a.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
        if (limit == null && a.containsKey(ContentResolver.QUERY_ARG_LIMIT)) {
            limit = a.getInt(ContentResolver.QUERY_ARG_OFFSET, 0) + "," + a.getInt(ContentResolver.QUERY_ARG_LIMIT);
        }
        Cursor c = helper.getReadableDatabase().query(TABLE, projection, w, args.toArray(new String[0]), null, null,
                a.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), limit);
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /** QUERY_ARG_MATCH_*: ONLY keeps flagged rows, INCLUDE keeps all, EXCLUDE (or DEFAULT when hidden) drops flagged. */
    private static String match(String w, Bundle a, String key, String column, boolean hiddenByDefault) {
        int m = a.getInt(key, MediaStore.MATCH_DEFAULT);
        String cond = m == MediaStore.MATCH_ONLY ? column + "=1"
                : m == MediaStore.MATCH_EXCLUDE || (m == MediaStore.MATCH_DEFAULT && hiddenByDefault) ? column + "=0" : null;
        return cond == null ? w : w == null ? cond : cond + " AND " + w;
    }

    // ---- insert

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        int type = checkedType(uri);
        ContentValues v = new ContentValues(values);
        v.remove(MediaStore.MediaColumns._ID);
        if (type != FileColumns.MEDIA_TYPE_NONE) v.put(FileColumns.MEDIA_TYPE, type);
        String data = v.getAsString(MediaStore.MediaColumns.DATA);
        if (data == null && v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME) != null) {
            // Scoped storage: the provider picks the file from RELATIVE_PATH and DISPLAY_NAME.
            File file = newFile(v, type);
            try {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException e) {
                throw new IllegalStateException("Cannot create " + file, e);
            }
            data = file.getPath();
        }
        if (data != null) {
            File file = new File(data);
            if (file.isFile()) scan(file, v, true); else putPathColumns(file, v);
        }
        if (!v.containsKey(MediaStore.MediaColumns.DATE_ADDED)) {
            v.put(MediaStore.MediaColumns.DATE_ADDED, TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
        }
        if (!v.containsKey(FileColumns.MEDIA_TYPE)) v.put(FileColumns.MEDIA_TYPE, mediaTypeOf(v.getAsString(FileColumns.MIME_TYPE)));
        if (!v.containsKey(MediaStore.MediaColumns.OWNER_PACKAGE_NAME)) {
            v.put(MediaStore.MediaColumns.OWNER_PACKAGE_NAME, getContext().getPackageName());
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        long id = -1;
        if (data != null) {
            // The same file again is the same row (as a rescan of it would be).
            try (Cursor c = db.query(TABLE, new String[] {"_id"}, "_data=?", new String[] {data}, null, null, null)) {
                if (c.moveToFirst()) id = c.getLong(0);
            }
        }
        if (id >= 0) db.update(TABLE, v, "_id=?", new String[] {String.valueOf(id)});
        else id = db.insertOrThrow(TABLE, null, v);
        Set<Uri> changed = new LinkedHashSet<>();
        addNotifyUris(changed, id, v.getAsInteger(FileColumns.MEDIA_TYPE));
        notify(changed);
        return ContentUris.withAppendedId(uri, id);
    }

    /** Unused file under external storage for RELATIVE_PATH/DISPLAY_NAME ("name (1).ext" when taken). */
    private static File newFile(ContentValues v, int type) {
        String rel = v.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        if (rel == null) {
            rel = (type == FileColumns.MEDIA_TYPE_VIDEO || mediaTypeOf(v.getAsString(FileColumns.MIME_TYPE)) == FileColumns.MEDIA_TYPE_VIDEO)
                    ? Environment.DIRECTORY_MOVIES : type == FileColumns.MEDIA_TYPE_IMAGE ? Environment.DIRECTORY_PICTURES
                    : Environment.DIRECTORY_DOWNLOADS;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), rel);
        String name = v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        String mime = v.getAsString(FileColumns.MIME_TYPE);
        String ext = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
        if (name.lastIndexOf('.') < 0 && ext != null) name = name + "." + ext;
        int dot = name.lastIndexOf('.');
        String stem = dot < 0 ? name : name.substring(0, dot), suffix = dot < 0 ? "" : name.substring(dot);
        File file = new File(dir, name);
        for (int n = 1; file.exists(); n++) file = new File(dir, stem + " (" + n + ")" + suffix);
        return file;
    }

    // ---- what a media scanner fills in from the file

    private static void putPathColumns(File file, ContentValues v) {
        v.put(MediaStore.MediaColumns.DATA, file.getPath());
        v.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        File parent = file.getParentFile();
        if (parent == null) return;
        v.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, parent.getName());
        v.put(MediaStore.MediaColumns.BUCKET_ID, parent.getPath().toLowerCase(Locale.ROOT).hashCode());
        String root = Environment.getExternalStorageDirectory().getPath() + "/";
        String dir = parent.getPath() + "/";
        v.put(MediaStore.MediaColumns.RELATIVE_PATH, dir.startsWith(root) ? dir.substring(root.length()) : null);
        v.put(MediaStore.MediaColumns.VOLUME_NAME, MediaStore.VOLUME_EXTERNAL_PRIMARY);
    }

    /** Scanner values from the file; title, dates added/taken and orientation only on insert and when absent. */
    private static void scan(File file, ContentValues v, boolean insert) {
        putPathColumns(file, v);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String mime = dot < 0 ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
        if (mime != null) v.put(FileColumns.MIME_TYPE, mime);
        mime = v.getAsString(FileColumns.MIME_TYPE);
        if (!v.containsKey(FileColumns.MEDIA_TYPE) || v.getAsInteger(FileColumns.MEDIA_TYPE) == FileColumns.MEDIA_TYPE_NONE) {
            v.put(FileColumns.MEDIA_TYPE, mediaTypeOf(mime));
        }
        long modified = TimeUnit.MILLISECONDS.toSeconds(file.lastModified());
        v.put(MediaStore.MediaColumns.SIZE, file.length());
        v.put(MediaStore.MediaColumns.DATE_MODIFIED, modified);
        if (insert && v.getAsString(MediaStore.MediaColumns.TITLE) == null) v.put(MediaStore.MediaColumns.TITLE, dot < 0 ? name : name.substring(0, dot));
        if (insert && v.get(MediaStore.MediaColumns.DATE_ADDED) == null) v.put(MediaStore.MediaColumns.DATE_ADDED, modified);
        int width = 0, height = 0;
        if (mime != null && mime.startsWith("image/")) {
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), o);
            width = o.outWidth;
            height = o.outHeight;
            if (insert) exif(file, v);
        } else if (mime != null && mime.startsWith("video/")) {
            MediaMetadataRetriever r = new MediaMetadataRetriever();
            try {
                r.setDataSource(file.getPath());
                width = parseInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                height = parseInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                int duration = parseInt(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                if (duration > 0) v.put(MediaStore.MediaColumns.DURATION, duration);
            } catch (RuntimeException ignored) {
                // not a readable video: keep what the caller gave
            } finally {
                try {
                    r.release();
                } catch (IOException | RuntimeException ignored) {
                }
            }
        }
        if (width > 0 && height > 0) {
            v.put(MediaStore.MediaColumns.WIDTH, width);
            v.put(MediaStore.MediaColumns.HEIGHT, height);
            v.put(MediaStore.MediaColumns.RESOLUTION, width + "\u00d7" + height);
        }
    }

    private static void exif(File file, ContentValues v) {
        try {
            ExifInterface exif = new ExifInterface(file.getPath());
            if (v.get(MediaStore.MediaColumns.ORIENTATION) == null) {
                int o = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                v.put(MediaStore.MediaColumns.ORIENTATION, o == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                        : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180 : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
            }
            String taken = exif.getAttribute(ExifInterface.TAG_DATETIME_ORIGINAL);
            if (v.get(MediaStore.MediaColumns.DATE_TAKEN) == null && taken != null) {
                v.put(MediaStore.MediaColumns.DATE_TAKEN, new SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US).parse(taken).getTime());
            }
        } catch (IOException | ParseException | RuntimeException ignored) {
            // no readable EXIF: nothing to add
        }
    }

    private static int parseInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int mediaTypeOf(String mime) {
        if (mime == null) return FileColumns.MEDIA_TYPE_NONE;
        if (mime.startsWith("image/")) return FileColumns.MEDIA_TYPE_IMAGE;
        if (mime.startsWith("video/")) return FileColumns.MEDIA_TYPE_VIDEO;
        if (mime.startsWith("audio/")) return FileColumns.MEDIA_TYPE_AUDIO;
        return FileColumns.MEDIA_TYPE_NONE;
    }

    /** Files written through openFile since their last scan get _size, date_modified etc. again. */
    private synchronized void rescanWritten() {
        if (written.isEmpty()) return;
        SQLiteDatabase db = helper.getWritableDatabase();
        Set<Uri> changed = new LinkedHashSet<>();
        for (Long id : written) {
            try (Cursor c = db.query(TABLE, new String[] {"_data", "media_type"}, "_id=?", new String[] {String.valueOf(id)},
                    null, null, null)) {
                if (!c.moveToFirst() || c.getString(0) == null || !new File(c.getString(0)).isFile()) continue;
                ContentValues v = new ContentValues();
                v.put(FileColumns.MEDIA_TYPE, c.getInt(1));
                scan(new File(c.getString(0)), v, false);
                db.update(TABLE, v, "_id=?", new String[] {String.valueOf(id)});
                addNotifyUris(changed, id, v.getAsInteger(FileColumns.MEDIA_TYPE));
            }
        }
        written.clear();
        notify(changed);
    }

    // ---- update / delete

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // No ownership or permission check: rows of any owner_package_name are changed. On Android
        // 10 and later the real provider refuses changes to other apps' items unless the user has
        // consented.
        rescanWritten();
        SQLiteDatabase db = helper.getWritableDatabase();
        Set<Uri> changed = new LinkedHashSet<>();
        int count = 0;
        try (Cursor c = matchingRows(db, uri, selection, selectionArgs)) {
            while (c.moveToNext()) {
                ContentValues v = new ContentValues(values);
                v.remove(MediaStore.MediaColumns._ID);
                String oldData = c.getString(1);
                if (oldData != null) move(new File(oldData), v);
                Integer trashed = v.getAsInteger(MediaStore.MediaColumns.IS_TRASHED);
                if (trashed != null && !v.containsKey(MediaStore.MediaColumns.DATE_EXPIRES)) {
                    // Trashing only sets is_trashed and date_expires, and the file keeps its name
                    // and place, while the real provider on Android 11 and later renames a trashed
                    // file with a .trashed- prefix.
                    v.put(MediaStore.MediaColumns.DATE_EXPIRES, trashed == 1
                            ? TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + TimeUnit.DAYS.toSeconds(TRASH_DAYS) : null);
                }
                Integer pending = v.getAsInteger(MediaStore.MediaColumns.IS_PENDING);
                String data = v.containsKey(MediaStore.MediaColumns.DATA) ? v.getAsString(MediaStore.MediaColumns.DATA) : oldData;
                if (pending != null && pending == 0 && data != null && new File(data).isFile()) {
                    if (!v.containsKey(FileColumns.MEDIA_TYPE)) v.put(FileColumns.MEDIA_TYPE, c.getInt(2));
                    scan(new File(data), v, false);
                }
                if (v.size() == 0) continue;
                count += db.update(TABLE, v, "_id=?", new String[] {String.valueOf(c.getLong(0))});
                Integer mediaType = v.getAsInteger(FileColumns.MEDIA_TYPE);
                addNotifyUris(changed, c.getLong(0), mediaType != null ? mediaType : c.getInt(2));
            }
        }
        notify(changed);
        return count;
    }

    /** _id, _data and media_type of the rows that an update or delete on uri with this selection touches. */
    private Cursor matchingRows(SQLiteDatabase db, Uri uri, String selection, String[] selectionArgs) {
        List<String> args = new ArrayList<>();
        String w = where(uri, checkedType(uri), selection, selectionArgs, args);
        return db.query(TABLE, new String[] {"_id", "_data", "media_type"}, w, args.toArray(new String[0]), null, null, null);
    }

    /**
     * New _data, DISPLAY_NAME or RELATIVE_PATH moves the row's file (keeping its extension when the new
     * display name has none), as on Android 11+; the row then names the new file.
     */
    private static void move(File old, ContentValues v) {
        String data = v.getAsString(MediaStore.MediaColumns.DATA);
        String name = v.getAsString(MediaStore.MediaColumns.DISPLAY_NAME);
        String rel = v.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
        if (data == null && name == null && rel == null) return;
        File target;
        if (data != null) {
            target = new File(data);
        } else {
            if (name == null) name = old.getName();
            int dot = old.getName().lastIndexOf('.');
            if (name.lastIndexOf('.') < 0 && dot >= 0) name = name + old.getName().substring(dot);
            File dir = rel != null ? new File(Environment.getExternalStorageDirectory(), rel) : old.getParentFile();
            target = new File(dir, name);
            if (v.getAsString(MediaStore.MediaColumns.TITLE) == null) {
                v.put(MediaStore.MediaColumns.TITLE, name.lastIndexOf('.') < 0 ? name : name.substring(0, name.lastIndexOf('.')));
            }
        }
        if (!target.equals(old) && old.exists() && !target.exists()) {
            target.getParentFile().mkdirs();
            old.renameTo(target);
        }
        putPathColumns(target, v);
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        // As in update, no ownership check applies here, unlike on a device.
        SQLiteDatabase db = helper.getWritableDatabase();
        Set<Uri> changed = new LinkedHashSet<>();
        int count = 0;
        try (Cursor c = matchingRows(db, uri, selection, selectionArgs)) {
            while (c.moveToNext()) {
                count += db.delete(TABLE, "_id=?", new String[] {String.valueOf(c.getLong(0))});
                if (c.getString(1) != null) new File(c.getString(1)).delete();
                written.remove(c.getLong(0));
                addNotifyUris(changed, c.getLong(0), c.getInt(2));
            }
        }
        notify(changed);
        return count;
    }

    // ---- files

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        long id = viewType(uri) < 0 ? -1 : itemId(uri);
        String data = null;
        if (id >= 0) {
            try (Cursor c = query(uri, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
                if (c != null && c.moveToFirst()) data = c.getString(0);
            }
        }
        if (data == null) throw new FileNotFoundException("No file for " + uri);
        File file = new File(data);
        int pfdMode = ParcelFileDescriptor.parseMode(mode);
        if ((pfdMode & ParcelFileDescriptor.MODE_READ_ONLY) != pfdMode) {
            file.getParentFile().mkdirs();
            synchronized (this) {
                written.add(id);
            }
        }
        return ParcelFileDescriptor.open(file, pfdMode);
    }

    // ---- change notifications: the item's URIs and the Images/Video and Files "external" collections

    private static void addNotifyUris(Set<Uri> uris, long id, Integer mediaType) {
        Uri collection = mediaType == null ? null : mediaType == FileColumns.MEDIA_TYPE_IMAGE ? MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                : mediaType == FileColumns.MEDIA_TYPE_VIDEO ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : null;
        if (collection != null) uris.add(ContentUris.withAppendedId(collection, id));
        uris.add(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL, id));
        if (collection != null) uris.add(collection);
        uris.add(MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL));
    }

    private void notify(Set<Uri> uris) {
        if (uris.isEmpty()) return;
        ContentResolver resolver = getContext().getContentResolver();
        for (Uri u : uris) resolver.notifyChange(u, null);
    }

    // ---- user requests (MediaStore.createTrashRequest / createWriteRequest / createDeleteRequest / createFavoriteRequest)

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"create_trash_request".equals(method) && !"create_write_request".equals(method)
                && !"create_delete_request".equals(method) && !"create_favorite_request".equals(method)) {
            return super.call(method, arg, extras);
        }
        ClipData clip = extras.getParcelable("clip_data", ClipData.class);
        List<Uri> uris = new ArrayList<>();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        ContentValues values = extras.getParcelable("content_values", ContentValues.class);
        synchronized (MediaProvider.class) {
            // A second request made before confirm or deny replaces the first, which is then never
            // applied. With request code 0 and FLAG_UPDATE_CURRENT, every request also gets back
            // the same PendingIntent.
            pendingMethod = method;
            pendingUris = uris;
            pendingValues = values;
        }
        // On a device this intent opens the system's confirmation; here the run confirms through confirmPendingRequest.
        Intent intent = new Intent(ACTION_REQUEST).putExtra("method", method);
        Bundle result = new Bundle();
        result.putParcelable("result", PendingIntent.getActivity(getContext(), 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        return result;
    }

    /**
     * The user confirms the pending request: trash/untrash (is_trashed, date_expires), favourite (is_favorite),
     * delete (rows and files), write (nothing to record here). Returns false when none was pending.
     */
    public static boolean confirmPendingRequest(Context context) {
        String method;
        List<Uri> uris;
        ContentValues values;
        synchronized (MediaProvider.class) {
            method = pendingMethod;
            uris = pendingUris;
            values = pendingValues;
            pendingMethod = null;
        }
        if (method == null) return false;
        ContentResolver resolver = context.getContentResolver();
        for (Uri uri : uris) {
            if ("create_delete_request".equals(method)) {
                resolver.delete(uri, null, null);
            } else if (values != null) {
                resolver.update(uri, values, null, null);
            }
        }
        return true;
    }

    /** The user declines the pending request: nothing changes. Returns false when none was pending. */
    public static synchronized boolean denyPendingRequest() {
        boolean had = pendingMethod != null;
        pendingMethod = null;
        return had;
    }
}
