/*
 * A Kotlin Function0 that HomeActivity hands to its ViewModelLazy as the creation-extras source;
 * each invoke reads the activity's current default extras instead of keeping a copy.
 */
package com.fenletix.photos.common.ui.home;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the activity's default view model creation extras.
 */
public final class HomeActivityExtrasProducer implements Function0<CreationExtras> {
    public final ComponentActivity activity;

    public HomeActivityExtrasProducer(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        return this.activity.getDefaultViewModelCreationExtras();
    }
}
