/*
 * Completes an app-open ad load for an AppOpenAdLoader and reports the outcome twice: once to
 * listeners and once as an event record. Both callbacks hold the loader's lock while they clear
 * loader.currentAd, notify, and record. After notifying, each callback records the event in
 * exactly one way, because the timing-sink branch returns early. When timing is enabled and a
 * timing sink exists, the sink receives the record. Otherwise the record is built and passed to
 * loader.sink.
 */
package app.impl;

import client.AdError;
import client.AdsSettings;

public final class AppOpenAdCallback implements LoadCallback {

  public final AppOpenAdLoader loader;

  public final AdLoadListener delegate;

  public final AdTimingSink timingSink;

  public final AdEventRecord eventRecord;

  public final AdLoaderFactory loaderFactory;

  public AppOpenAdCallback(AppOpenAdLoader appOpenAdLoader,
                                     AdLoadListener adLoadCallback,
                                     AdTimingSink adTimingRecorder,
                                     AdEventRecord adEventRecord,
                                     AdLoaderFactory adLoaderFactory) {
    this.loader = appOpenAdLoader;
    this.delegate = adLoadCallback;
    this.timingSink = adTimingRecorder;
    this.eventRecord = adEventRecord;
    this.loaderFactory = adLoaderFactory;
  }

  @Override
  public final void onSuccess(Object info) {
    AdLoadResult result = (AdLoadResult) info;

    synchronized (loader) {
      // Clearing currentAd first marks the loader as idle before any listener runs inside the same
      // lock.
      loader.currentAd = null;

      // Only with the app-open callbacks flag on does the loaded ad's listener get the loader's
      // callback attached.
      if ((Boolean) AdsSettings.instance.flagStore.get(Flags.APP_OPEN_CALLBACKS)) {
        ((AdListenerImpl) result.wrapper.listener).callback = loader.callback;
      }

      delegate.onSuccess(result);

      // Timing reporting needs both the experiment switch and a non-null sink; if either is
      // missing, control falls through to the plain event sink below.
      if ((Boolean) Experiments.timingEnabled.get()) {
        AdTimingSink adTimingRecorder = timingSink;
        if (adTimingRecorder != null) {
          adTimingRecorder.withRequest(result.request.details);
          adTimingRecorder.withResponse(result.response.details);
          final AdEventRecord adEventRecord = eventRecord;
          adEventRecord.setSuccess(true);
          adTimingRecorder.attach(adEventRecord);
          adTimingRecorder.flush();
          // Returning here keeps the event from also being recorded through loader.sink.
          return;
        }
      }

      AdSink adEventRecorder = loader.sink;
      final AdEventRecord adEventRecord = eventRecord;
      adEventRecord.withRequest(result.request.details);
      adEventRecord.withResponse(result.response.details);
      adEventRecord.setSuccess(true);
      adEventRecorder.record(adEventRecord.build());
    }
  }

  @Override
  public final void onFailure(Throwable throwable) {
    // The error is resolved before taking the lock. A loaded store converts the throwable through
    // its reporting; without a store, AdErrors builds the error directly.
    AdStore store = (AdStore) loader.store.load();
    AdError error = store == null
        ? AdErrors.fromThrowable(throwable, null)
        : store.reporting().toError(throwable);

    synchronized (loader) {
      loader.currentAd = null;

      // With a store, its listener gets the error and, under the flag, an AdFailureTask is queued
      // on the loader's executor. Without a store, the loader's own callback is told and a fresh
      // store's reporting monitor is cleared.
      if (store != null) {
        store.listener().onError(error);

        if ((Boolean) AdsSettings.instance.flagStore.get(
            Flags.APP_OPEN_CALLBACKS)) {
          loader.executor.execute(
              new AdFailureTask(this, error, 0));
        }
      } else {
        loader.callback.onError(error);
        ((AdStore) loader.createFor(loaderFactory).build())
            .reporting().monitor.clear();
      }

      // Every failure is logged with its error code before the delegate is notified and the event
      // is recorded.
      AdLogs.logFailure(error.code,
          "AppOpenAdLoader.onFailure",
          throwable);

      delegate.onFailure();

      // Same reporting split as in onSuccess, except the error is attached in place of request and
      // response details, and success is false.
      if ((Boolean) Experiments.timingEnabled.get()) {
        final AdTimingSink adTimingRecorder = timingSink;
        if (adTimingRecorder != null) {
          adTimingRecorder.withError(error);
          final AdEventRecord adEventRecord = eventRecord;
          adEventRecord.setSuccess(false);
          adTimingRecorder.attach(adEventRecord);
          adTimingRecorder.flush();
          return;
        }
      }

      AdSink adEventRecorder = loader.sink;
      final AdEventRecord adEventRecord = eventRecord;
      adEventRecord.withError(error);
      adEventRecord.setSuccess(false);
      adEventRecorder.record(adEventRecord.build());
    }
  }
}
