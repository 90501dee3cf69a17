/*
 * Callback whose onFinished opens the tracker screen, launching it through the home fragment given
 * to its constructor.
 */
package com.solvatra.bptrackerapp.ui.main.home;

import android.content.Intent;

import com.solvatra.bptrackerapp.ui.tracker.TrackerActivity;

import app.interstitial.HomeInterstitial;

public final class OpenTrackerListener extends HomeInterstitial.HomeCallback {
    public final HomeFragment fragment;

    public OpenTrackerListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinished() {
        Intent intent = new Intent(this.fragment.getContext(), TrackerActivity.class);
        // The fragment, not a raw context, starts the activity.
        this.fragment.startActivity(intent);
    }
}
