/*
 * A Kotlin Function0 that HomeActivity hands to its ViewModelLazy as the factory source; each
 * invoke asks the activity for its default factory at that moment, so nothing is cached here.
 */
package com.fenletix.photos.common.ui.home;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the activity's default view model factory.
 */
public final class HomeActivityFactoryProducer implements Function0<ViewModelProvider.Factory> {
    public final ComponentActivity activity;

    public HomeActivityFactoryProducer(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final ViewModelProvider.Factory invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }
}
