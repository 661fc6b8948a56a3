package com.fenletix.photos;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import app.callback.Function0;

import intrinsics.Checks;
import intrinsics.LambdaBase;

/**
 * Hands ViewModelLazy the activity's ViewModelStore, so the ViewModel lives as long as that store.
 */
public final class StoreProvider extends LambdaBase implements Function0 {

    public final ComponentActivity activity;

    public StoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        ViewModelStore store = this.activity.getViewModelStore();
        Checks.checkExpressionNotNull(store, "viewModelStore");
        return store;
    }
}
