package com.solvatra.bptrackerapp.ui.blood_sugar_add;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import callbacks.DismissCallback;

import checks.RuntimeChecks;

import functions.AbstractLambda;

/**
 * Gives ViewModelLazy the activity's ViewModelStore. The view model is therefore scoped to this
 * activity and survives configuration changes.
 */
public final class StoreProvider extends AbstractLambda implements DismissCallback {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        RuntimeChecks.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public StoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
