/*
 * A Kotlin one-argument function object. invoke takes the chosen index, stores it in stateIndex,
 * then redraws the label and the results, and returns Unit.
 */
package com.solvatra.bptrackerapp.ui.blood_sugar_add;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Receives the timing chosen in the state dialog, then redraws the label, the ranges and the
 * category for it.
 */
public final class StateSelectedHandler extends Lambda implements Function1 {
    public final BloodSugarAddActivity activity;

    @Override
    public Object invoke(Object obj) {
        // The argument must be an Integer. Anything else throws on the cast, and null throws on
        // unboxing.
        this.activity.stateIndex = (Integer) obj;
        this.activity.updateStateText();
        this.activity.updateResults();
        return Unit.INSTANCE;
    }

    public StateSelectedHandler(BloodSugarAddActivity bloodSugarAddActivity) {
        super(1);
        this.activity = bloodSugarAddActivity;
    }
}
