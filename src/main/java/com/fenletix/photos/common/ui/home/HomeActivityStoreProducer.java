/*
 * A Kotlin Function0 that HomeActivity hands to its ViewModelLazy as the store source; invoke
 * returns the activity's own store, so the view model shares that store's lifetime.
 */
package com.fenletix.photos.common.ui.home;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the activity's view model store.
 */
public final class HomeActivityStoreProducer implements Function0<ViewModelStore> {
    public final ComponentActivity activity;

    public HomeActivityStoreProducer(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final ViewModelStore invoke() {
        return this.activity.getViewModelStore();
    }
}
