/*
 * Application entry that, on process start, initializes the ad strategy object and launches the
 * app's initialization job on the IO dispatcher without blocking onCreate.
 */
package com.fenletix.photos;

import android.app.Application;

import ads.utils.AdStrategy;
import ads.utils.AppInitJobKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class HeaApp extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        // Reading the static INSTANCE forces the AdStrategy class to initialize before the job
        // starts.
        AdStrategy.INSTANCE.getClass();
        // Start the init job in a standalone coroutine on the background context
        CoroutineContext launchContext = Dispatchers.getIO();
        // Ignores the scope and hands the coroutine's continuation to appInitJob, which may
        // suspend.
        Function2<CoroutineScope, Continuation<? super Unit>, Object> job = (scope, continuation) -> AppInitJobKt.appInitJob(this, continuation);
        // GlobalScope binds the job to no lifecycle, so onCreate returns without waiting for it.
        BuildersKt.launch(GlobalScope.INSTANCE, launchContext, CoroutineStart.DEFAULT, job);
    }
}
