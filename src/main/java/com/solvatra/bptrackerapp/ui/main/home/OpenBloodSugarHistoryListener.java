/*
 * Callback that, once its onFinished runs, opens the blood sugar history screen through the home
 * fragment it was built with.
 */
package com.solvatra.bptrackerapp.ui.main.home;

import android.content.Intent;

import com.solvatra.bptrackerapp.ui.blood_sugar_history.BloodSugarHistoryActivity;

import app.interstitial.HomeInterstitial;

public final class OpenBloodSugarHistoryListener extends HomeInterstitial.HomeCallback {
    public final HomeFragment fragment;

    public OpenBloodSugarHistoryListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished() {
        Intent intent = new Intent(this.fragment.getContext(), BloodSugarHistoryActivity.class);
        // Starting from the fragment routes the launch through the fragment's host activity.
        this.fragment.startActivity(intent);
    }
}
