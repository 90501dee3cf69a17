/*
 * Callback whose onFinished opens the BMI screen, launching it through the home fragment passed at
 * construction.
 */
package com.solvatra.bptrackerapp.ui.main.home;

import android.content.Intent;

import com.solvatra.bptrackerapp.ui.bmi.BMIActivity;

import app.interstitial.HomeInterstitial;

public final class OpenBmiListener extends HomeInterstitial.HomeCallback {
    public final HomeFragment fragment;

    public OpenBmiListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished() {
        Intent intent = new Intent(this.fragment.getContext(), BMIActivity.class);
        // Launched via the fragment, so it opens over the fragment's host.
        this.fragment.startActivity(intent);
    }
}
