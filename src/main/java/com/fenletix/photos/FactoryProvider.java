package com.fenletix.photos;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.callback.Function0;

import intrinsics.Checks;
import intrinsics.LambdaBase;

/**
 * Hands ViewModelLazy the activity's default ViewModel factory, read again on every invoke.
 */
public final class FactoryProvider extends LambdaBase implements Function0 {

    public final ComponentActivity activity;

    public FactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final Object invoke() {
        ViewModelProvider.Factory factory = this.activity.getDefaultViewModelProviderFactory();
        Checks.checkExpressionNotNull(factory, "defaultViewModelProviderFactory");
        return factory;
    }
}
