package com.solvatra.bptrackerapp.ui.heart_rate;

import android.os.Bundle;

import com.solvatra.bptrackerapp.R;

import f.h_2;

public final class HeartRateActivity extends h_2 {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout is set only after the base onCreate has run.
        this.setContentView(R.layout.activity_heart_rate);
    }
}
