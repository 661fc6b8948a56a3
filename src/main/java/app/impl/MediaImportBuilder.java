/*
 * Moves a media item to a destination file and updates the media store, the favorites DAO and a
 * listener to match. It also offers a builder path that collects parts into an array.
 * insertMediaFile picks a scoped-storage flow using MediaStoreHelper, or a legacy flow that copies
 * bytes and inserts a row itself. Both flows move a favorite mark from the old ID to the new one
 * and delete the original entry once the new one exists. Only the legacy flow appends to the two
 * record lists and notifies the listener.
 */
package app.impl;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import java.util.Objects;

import app.data.MediaListener;
import app.media.store.StickDao;
import com.fenletix.data.engine.data.FavoriteItem;
import app.util.FileUtils;
import app.items.MediaItem;
import app.util.FeatureFlags;
import mediastore.MediaStoreHelper;
import app.media.MediaTypes;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MediaImportBuilder {

  public final Object resolver;
  public Object dataSource;
  public Object appDao;
  public Object originalRecords;
  public Object updatedRecords;

  public MediaImportBuilder(ContentResolver resolver,
                            MediaListener mDataProvider,
                            StickDao mAppDao) {
    Intrinsics.checkNotNullParameter(mDataProvider, "mDataProvider");
    Intrinsics.checkNotNullParameter(mAppDao, "mAppDao");

    this.resolver = resolver;
    this.dataSource = mDataProvider;
    this.appDao = mAppDao;

    // The record lists start empty here and grow with every legacy insert on this instance.
    updatedRecords =
        new ArrayList();
    originalRecords =
        new ArrayList();
  }

  public final void insertMediaFile(MediaItem mediaItem,
                               File dst) {
    // The copy keeps the source's fields except name and path, which now point at dst.
    final MediaItem newMediaItem = new MediaItem(mediaItem);
    newMediaItem.displayName = dst.getName();
    newMediaItem.dataPath = dst.getPath();

    final ContentValues values = newMediaItem.toContentValues();
    // Dropping "_id" makes the insert produce a new row instead of reusing the original's ID.
    values.remove("_id");

    // A source without a data path is skipped before any file or store change.
    if (mediaItem.dataPath == null) {
      return;
    }

    if (FeatureFlags.scopedStorage) {
      final String mimeType = MediaStoreHelper.resolveMimeType(dst, mediaItem.mimeType);
      // No resolvable MIME type for dst aborts without inserting anything.
      if (mimeType == null) {
        return;
      }

      Uri uri;

      // Videos and all other items go through separate MediaStoreHelper insert calls, each given
      // the source path and MIME type.
      if (MediaTypes.isVideo(mediaItem)) {
        Intrinsics.checkNotNull(mediaItem.dataPath);
        uri =
            MediaStoreHelper.insertVideo(
                (ContentResolver) resolver,
                values,
                mediaItem.dataPath,
                mimeType);
      } else {
        Intrinsics.checkNotNull(mediaItem.dataPath);
        uri =
            MediaStoreHelper.insertMedia(
                (ContentResolver) resolver,
                values,
                mediaItem.dataPath,
                mimeType);
      }

      // Favorites move only when the insert returned a URI. The new ID is parsed from that URI,
      // and the old mark is removed under the copy's ID.
      if (newMediaItem.isFavorite && uri != null) {
        final long newId = ContentUris.parseId(uri);

        ((StickDao) appDao)
            .deleteFavorites(
                CollectionsKt.listOf(new FavoriteItem(newMediaItem.id)));

        ((StickDao) appDao)
            .insertFavorites(
                CollectionsKt.listOf(new FavoriteItem(newId)));
      }

      // The original is deleted only after a successful insert and only on API level R or higher.
      if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        ((ContentResolver) resolver).delete(mediaItem.getUri(), null, null);
      }

    } else {
      Intrinsics.checkNotNull(mediaItem.dataPath);
      final File src = new File(mediaItem.dataPath);

      try {
        // A failed copy prints its stack trace and returns before any store, favorites or listener
        // change.
        FileUtils.copyFile(src, dst);
      } catch (IOException e) {
        e.printStackTrace();
        return;
      }

      final Uri baseUri = mediaItem.getBaseUri();

      if (baseUri != null) {
        // The legacy insert needs "_data" set to the destination path.
        values.put(
            "_data",
            dst.getPath());

        final Uri uri = ((ContentResolver) resolver).insert(baseUri, values);

        // The original entry goes only once its copy has one.
        if (uri != null) {
          newMediaItem.id = ContentUris.parseId(uri);
          ((ContentResolver) resolver).delete(mediaItem.getUri(), null, null);
        }
      }

      // If the insert failed, newMediaItem.id still holds the copied ID, so the favorite is
      // re-added under that ID.
      if (mediaItem.isFavorite) {
        ((StickDao) appDao)
            .deleteFavorites(
                CollectionsKt.listOf(new FavoriteItem(mediaItem.id)));
        ((StickDao) appDao)
            .insertFavorites(
                CollectionsKt.listOf(new FavoriteItem(newMediaItem.id)));
      }

      ((List) updatedRecords)
          .add(newMediaItem);

      ((List) originalRecords)
          .add(mediaItem);

      ((MediaListener) dataSource)
          .onMediaReplaced(
              (List) originalRecords,
              (List) updatedRecords);
    }
  }

  /**
   * This constructor sets only the resolver and leaves both record lists null.
   */
  public MediaImportBuilder(Object owner) {
    resolver = owner;
  }

  public final MediaImportBuilder withSource(
      Object source) {
    dataSource = source;
    return this;
  }

  /**
   * The value stored here is later cast to StickDao by insertMediaFile, so other types fail there
   * with ClassCastException.
   */
  public final MediaImportBuilder withConfig(
      Object config) {
    appDao = config;
    return this;
  }

  /**
   * The ads-SDK component this builder half once fed is not part of the app; build() keeps its
   * two required-binding checks and hands back the collected parts.
   */
  public final Object build() {
    // requireNonNull throws a NullPointerException with the given message when a list is null. The
    // array order is resolver, updated records, original records, data source, DAO.
    Objects.requireNonNull(updatedRecords, "ImportOwner must be set");
    Objects.requireNonNull(originalRecords, "ImportBinder must be set");

    return new Object[] {
        resolver,
        updatedRecords,
        originalRecords,
        dataSource,
        appDao};
  }
}
