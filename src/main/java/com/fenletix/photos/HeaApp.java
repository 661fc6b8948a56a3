package com.fenletix.photos;

import android.app.Application;

import ads.utils.AdStrategy;
import ads.utils.AppInitJob;

import coroutines.BaseCoroutine;
import coroutines.ContextUtils;
import coroutines.CoroutineDispatchers;
import coroutines.ImmediateCoroutine;
import coroutines.LazyCoroutine;

import execution.EmptyContext;
import execution.ExecutionContext;
import execution.Interceptor;

import runtime.Unit;

import scheduling.Scheduler;

public final class HeaApp extends Application {
    @Override
    public final void onCreate() {
        super.onCreate();
        AdStrategy.INSTANCE.getClass();
        // Start the init job in a standalone coroutine on the background context
        ExecutionContext launchContext = CoroutineDispatchers.background;
        AppInitJob job = new AppInitJob(this, null);
        // 2 & 1 is 0, so launchContext stays the background context.
        if ((2 & 1) != 0) {
            launchContext = EmptyContext.INSTANCE;
        }
        int lazyFlag = 0;
        int startMode;
        // 2 & 2 is 2, so startMode is always 1.
        if ((2 & 2) != 0) {
            startMode = 1;
        } else {
            startMode = 0;
        }
        ExecutionContext coroutineContext = ContextUtils.newContext(EmptyContext.INSTANCE, launchContext, true);
        Scheduler fallback = CoroutineDispatchers.fallback;
        // Adds the fallback scheduler only when the context has no interceptor of its own.
        if (coroutineContext != fallback && coroutineContext.get(Interceptor.Key.INSTANCE) == null) {
            coroutineContext = coroutineContext.plus(fallback);
        }
        BaseCoroutine<Unit> coroutine;
        // startMode is never 2 and lazyFlag is 0, so an ImmediateCoroutine is always built.
        if ((startMode == 2 ? 1 : lazyFlag) != 0) {
            coroutine = new LazyCoroutine(coroutineContext, job);
        } else {
            coroutine = new ImmediateCoroutine(coroutineContext, true);
        }
        coroutine.start(startMode, coroutine, job);
    }
}
