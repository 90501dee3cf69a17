/*
 * Shows the food scanner screen on the shared tracker base: it inflates the layout into a binding,
 * sets the toolbar title, shows the up arrow and closes the screen when that arrow is tapped; no
 * listeners are attached.
 */
package com.solvatra.bptrackerapp.ui.food_scanner;

import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.viewbinding.ViewBinding;

import com.solvatra.bptrackerapp.R;

import databinding.FoodScannerBinding;

import base.BaseTrackerActivity;

import java.util.Objects;

public final class FoodScannerActivity extends BaseTrackerActivity {
    @Override
    public ViewBinding inflateBinding() {
        // Inflating with a null parent gives a detached root, which the binding then wraps; the
        // cast assumes the layout's top element is a RelativeLayout, else a ClassCastException is
        // thrown.
        View rootView = this.getLayoutInflater().inflate(R.layout.activity_food_scanner, null, false);
        Objects.requireNonNull(rootView, "rootView");
        return new FoodScannerBinding((RelativeLayout) rootView);
    }

    @Override
    public void setupViews() {
        String title = this.getString(R.string.text_food_scanner);
        this.setToolbarTitle(title);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public void setupListeners() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
