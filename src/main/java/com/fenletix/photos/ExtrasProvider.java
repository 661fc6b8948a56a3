/*
 * Lazily supplies the activity's default creation extras when a view model is built on demand.
 */
package com.fenletix.photos;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ExtrasProvider extends Lambda implements Function0 {

    public final ComponentActivity activity;

    public ExtrasProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        // Read at invoke time, not at construction, when the activity may not be ready.
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
