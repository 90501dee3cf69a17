/*
 * Checks that the Application reads is_dark_mode from the BloodPressure preferences and sets
 * AppCompat's default night mode from it. This must hold at the start Robolectric runs and when
 * onCreate is called again.
 */
package com.solvatra.bptrackerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Application applies the saved dark-mode choice at start, and stores the default on a first start. */
@RunWith(RobolectricTestRunner.class)
public class DarkModeTest {

    @Test
    public void savedChoiceIsAppliedAtStart() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("BloodPressure", Context.MODE_PRIVATE);
        // Robolectric has already created the Application, so the key is present before this test
        // writes anything.
        assertTrue(prefs.contains("is_dark_mode"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        // commit writes at once, so the onCreate below reads true.
        prefs.edit().putBoolean("is_dark_mode", true).commit();
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }
}
