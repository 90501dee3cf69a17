/*
 * Hosts the heart rate screen by setting its layout in onCreate, using plain AppCompatActivity
 * rather than the tracker base.
 */
package com.solvatra.bptrackerapp.ui.heart_rate;

import android.os.Bundle;

import com.solvatra.bptrackerapp.R;

import androidx.appcompat.app.AppCompatActivity;

public final class HeartRateActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_heart_rate);
    }
}
