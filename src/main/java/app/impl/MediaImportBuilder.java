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

import cache.ImportCache;
import cleanup.MediaRemover;
import collect.ImportCollector;
import app.media.store.StickDao;
import datasource.MediaDataSource;
import favorites.FavoriteItem;
import files.FileCopier;
import app.items.MediaItem;
import mediastore.FeatureFlags;
import mediastore.MediaStoreHelper;
import mediatype.MediaTypes;
import nullcheck.Validate;

public final class MediaImportBuilder implements ImportBuilder {

  public final Object resolver;
  public Object dataSource;
  public Object appDao;
  public Object originalRecords;
  public Object updatedRecords;

  public MediaImportBuilder(ContentResolver resolver,
                            MediaDataSource mDataProvider,
                            StickDao mAppDao) {
    Validate.notNullParameter(mDataProvider, "mDataProvider");
    Validate.notNullParameter(mAppDao, "");

    this.resolver = resolver;
    this.dataSource = mDataProvider;
    this.appDao = mAppDao;

    updatedRecords =
        new ArrayList();
    originalRecords =
        new ArrayList();
  }

  public final void insertMediaFile(MediaItem mediaItem,
                               File dst) {
    final MediaItem newMediaItem = new MediaItem(mediaItem);
    newMediaItem.displayName = dst.getName();
    newMediaItem.data = dst.getPath();

    final ContentValues values = mediaItem.getContentValues();
    values.remove("");

    if (mediaItem.data == null) {
      return;
    }

    if (FeatureFlags.useMediaStore) {
      final String mimeType = MediaStoreHelper.resolveMimeType(dst, "");
      if (mimeType == null) {
        return;
      }

      Uri uri;

      if (MediaTypes.isVideo(mediaItem)) {
        Validate.notNull(mediaItem.data);
        uri =
            MediaStoreHelper.insertVideo(
                (ContentResolver) resolver,
                values,
                mediaItem.data,
                mimeType);
      } else {
        Validate.notNull(mediaItem.data);
        uri =
            MediaStoreHelper.insertMedia(
                (ContentResolver) resolver,
                values,
                mediaItem.data,
                mimeType);
      }

      if (newMediaItem.checked && uri != null) {
        final long newId = ContentUris.parseId(uri);

        ((StickDao) appDao)
            .deleteFavorites(
                androidx.fragment.app.z0_2.c(new FavoriteItem(newMediaItem.id)));

        ((StickDao) appDao)
            .insertFavorites(
                androidx.fragment.app.z0_2.c(new FavoriteItem(newId)));
      }

      if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        MediaRemover.remove((ContentResolver) resolver, mediaItem.getUri());
      }

    } else {
      Validate.notNull(mediaItem.data);
      final File src = new File(mediaItem.data);

      try {
        FileCopier.copy(src, dst);
      } catch (IOException e) {
        e.printStackTrace();
        return;
      }

      final Uri baseUri = mediaItem.getBaseUri();

      if (baseUri != null) {
        values.put(
            "_data",
            dst.getPath());

        final Uri uri = ((ContentResolver) resolver).insert(baseUri, values);

        if (uri != null) {
          newMediaItem.id = ContentUris.parseId(uri);
        }

        ((ContentResolver) resolver).delete(mediaItem.getUri(), null, null);
      }

      if (mediaItem.checked) {
        ((StickDao) appDao)
            .deleteFavorites(
                androidx.fragment.app.z0_2.c(new FavoriteItem(mediaItem.id)));
        ((StickDao) appDao)
            .insertFavorites(
                androidx.fragment.app.z0_2.c(new FavoriteItem(newMediaItem.id)));
      }

      ((List) updatedRecords)
          .add(newMediaItem);

      ((List) originalRecords)
          .add(mediaItem);

      ((MediaDataSource) dataSource)
          .update(
              (List) originalRecords,
              (List) updatedRecords);
    }
  }

  public MediaImportBuilder(ImportBuilderOwner owner) {
    resolver = owner;
  }

  @Override
  public final ImportBuilder withSource(
      SourceSource source) {
    dataSource = source;
    return this;
  }

  @Override
  public final ImportBuilder withConfig(
      ConfigSource config) {
    appDao = config;
    return this;
  }

  @Override
  public final Object build() {
    Checks.checkBinding((ImportOwner) updatedRecords, ImportOwner.class);
    Checks.checkBinding((ImportBinder) originalRecords, ImportBinder.class);

    return new ImportComponent(
        (ImportBuilderOwner) resolver,
        new ImportHelper(),
        new ImportCollector(),
        new ImportRecorder(),
        new ImportCache(),
        (ImportOwner) updatedRecords,
        (ImportBinder) originalRecords,
        (SourceSource) dataSource,
        (ConfigSource) appDao);
  }
}
