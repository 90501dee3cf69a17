/*
 * Supplies the activity's default ViewModelProvider factory the first time the lazy
 * BloodSugarViewModel in BloodSugarAddActivity is resolved. The activity reference is kept and
 * read only when invoked.
 */
package com.solvatra.bptrackerapp.ui.blood_sugar_add;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FactoryProvider extends Lambda implements Function0 {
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
