/*
 * Checks under Robolectric that the food scanner screen opens fully set up, with its title taken
 * from the food scanner string resource and a home-as-up arrow in the support action bar, and that
 * selecting that arrow finishes the activity.
 */
package com.solvatra.bptrackerapp.ui.food_scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import com.solvatra.bptrackerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class FoodScannerActivityTest {

    @Test
    public void opensWithItsTitleAndUpCloses() {
        FoodScannerActivity activity = Robolectric.buildActivity(FoodScannerActivity.class).setup().get();
        assertEquals(activity.getString(R.string.text_food_scanner), activity.getSupportActionBar().getTitle());
        // DISPLAY_HOME_AS_UP is one bit of the display options mask, so that bit is masked out
        // rather than comparing the whole value.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        MenuItem up = new RoboMenuItem(android.R.id.home);
        activity.onOptionsItemSelected(up);
        assertTrue(activity.isFinishing());
    }
}
