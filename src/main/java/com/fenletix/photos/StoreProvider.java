/*
 * Supplies the activity's ViewModelStore to a lazy view model, so the model lives as long as that
 * store.
 */
package com.fenletix.photos;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StoreProvider extends Lambda implements Function0 {

    public final ComponentActivity activity;

    public StoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore store = this.activity.getViewModelStore();
        // Throws NullPointerException with this label if the activity returns no store, instead of
        // passing null on.
        Intrinsics.checkNotNullExpressionValue(store, "viewModelStore");
        return store;
    }
}
