package com.solvatra.bptrackerapp.ui.blood_sugar_add;

import androidx.activity.ComponentActivity;

import callbacks.DismissCallback;

import functions.AbstractLambda;

/**
 * Gives ViewModelLazy the activity's default view model factory. It is called only when the view
 * model is first requested.
 */
public final class FactoryProvider extends AbstractLambda implements DismissCallback {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        return this.activity.getDefaultViewModelProviderFactory();
    }

    public FactoryProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
