package com.solvatra.bptrackerapp.ui.blood_sugar_add;

import callbacks.ClickCallback;

import checks.RuntimeChecks;

import common.NoValue;

import functions.AbstractLambda;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Receives the note dialog's selection and replaces the activity's notes with it. Save stores that
 * list. The list is kept by reference, not copied.
 */
public final class NotesUpdater extends AbstractLambda implements ClickCallback {
    public final BloodSugarAddActivity activity;

    @Override
    public Object invoke(Object obj) {
        ArrayList arrayList = (ArrayList) obj;
        RuntimeChecks.checkNotNullParameter(arrayList, "it");
        BloodSugarAddActivity bloodSugarAddActivity = this.activity;
        Objects.requireNonNull(bloodSugarAddActivity);
        RuntimeChecks.checkNotNullParameter(arrayList, "<set-?>");
        bloodSugarAddActivity.notes = arrayList;
        return NoValue.INSTANCE;
    }

    public NotesUpdater(BloodSugarAddActivity bloodSugarAddActivity) {
        super(1);
        this.activity = bloodSugarAddActivity;
    }
}
