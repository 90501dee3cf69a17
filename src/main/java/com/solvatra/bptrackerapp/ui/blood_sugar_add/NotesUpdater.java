/*
 * Callback handed to the note selection dialog: when the dialog returns a list, it replaces the
 * activity's notes field with that list object, which the save button later stores with the
 * record. A null list fails the Kotlin parameter check and throws.
 */
package com.solvatra.bptrackerapp.ui.blood_sugar_add;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Objects;

public final class NotesUpdater extends Lambda implements Function1 {
    public final BloodSugarAddActivity activity;

    @Override
    public Object invoke(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        Intrinsics.checkNotNullParameter(arrayList, "it");
        BloodSugarAddActivity bloodSugarAddActivity = this.activity;
        Objects.requireNonNull(bloodSugarAddActivity);
        bloodSugarAddActivity.notes = arrayList;
        return Unit.INSTANCE;
    }

    public NotesUpdater(BloodSugarAddActivity bloodSugarAddActivity) {
        super(1);
        this.activity = bloodSugarAddActivity;
    }
}
