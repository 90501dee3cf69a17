/*
 * Supplies the activity's ViewModelStore to the lazy BloodSugarViewModel in BloodSugarAddActivity,
 * so the view model is kept in that store and reused across configuration changes. The store is
 * read only when invoked, not at construction.
 */
package com.solvatra.bptrackerapp.ui.blood_sugar_add;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

public final class StoreProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        Intrinsics.checkNotNullExpressionValue(viewModelStore, "viewModelStore");
        return viewModelStore;
    }

    public StoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }
}
