/*
 * Exercises the profile form. With no stored profile, the form must prefill default values. A
 * saved profile must be stored as one user_model row and shown again when the form is reopened.
 * Stored state is checked with raw SQL counts on the app's Room database, and
 * NoteTestSupport.waitFor pumps the main looper until background loads or writes have landed. The
 * boolean given to createIntent picks the exit path: false goes on to the main screen, while true
 * only finishes the form.
 */
package com.solvatra.bptrackerapp.ui.your_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;

import com.solvatra.bptrackerapp.data.local.AppDatabase;
import com.solvatra.bptrackerapp.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.seed.AppPreferences;
import databinding.ActivityYourDataBinding;
import e3.NoteTestSupport;

@RunWith(RobolectricTestRunner.class)
public class YourDataActivityTest {

    @Before
    public void freshInstall() throws Exception {
        NoteTestSupport.freshInstall();
    }

    /**
     * The argument is appended after FROM, so it can be a table name followed by a WHERE clause,
     * as in "user_model WHERE age = '53'". The single COUNT(*) row is read, and try-with-resources
     * closes the cursor.
     */
    public static long count(String rows) {
        try (Cursor cursor = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper()
                .getReadableDatabase().query("SELECT COUNT(*) FROM " + rows)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void withoutProfileTheDefaultsAreShown() throws Exception {
        assertEquals(0, count("user_model"));
        YourDataActivity activity = Robolectric.buildActivity(YourDataActivity.class).setup().get();
        ActivityYourDataBinding binding = activity.getBinding();
        // The form fields are filled after an asynchronous load, so the age field is awaited
        // before any field is read.
        NoteTestSupport.waitFor(() -> binding.ageEditText.getText().length() > 0);
        assertTrue(binding.femaleRadio.isChecked());
        assertEquals("40", binding.ageEditText.getText().toString());
        assertEquals("175", binding.heightEditText.getText().toString());
        assertEquals("75", binding.weightEditText.getText().toString());
        assertFalse(AppPreferences.INSTANCE.isDataSetupRequired());
    }

    @Test
    public void savedProfileOpensMainAndIsShownAgainFromSettings() throws Exception {
        YourDataActivity first = Robolectric.buildActivity(YourDataActivity.class,
                YourDataActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
        ActivityYourDataBinding form = first.getBinding();
        NoteTestSupport.waitFor(() -> form.ageEditText.getText().length() > 0);
        form.maleRadio.setChecked(true);
        form.ageEditText.setText("52");
        form.heightEditText.setText("6");
        // The asserts below show that position 1 of the unit spinners reads ft for height and lb
        // for weight, so 6 is a height in feet and 180 a weight in pounds.
        form.heightUnitSpinner.setSelection(1);
        form.weightEditText.setText("180");
        form.weightUnitSpinner.setSelection(1);
        form.saveButton.performClick();
        // Save must start the main screen and finish the form right away; the new row is awaited
        // afterwards because the insert runs in the background.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());
        NoteTestSupport.waitFor(() -> count("user_model") == 1);

        // Opened with true, the form reloads the stored profile, including the chosen units,
        // instead of the defaults.
        YourDataActivity again = Robolectric.buildActivity(YourDataActivity.class,
                YourDataActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        ActivityYourDataBinding shown = again.getBinding();
        NoteTestSupport.waitFor(() -> "52".equals(shown.ageEditText.getText().toString()));
        assertTrue(shown.maleRadio.isChecked());
        assertEquals("6", shown.heightEditText.getText().toString());
        assertEquals("ft", shown.heightUnitSpinner.getSelectedItem());
        assertEquals("lb", shown.weightUnitSpinner.getSelectedItem());
        shown.ageEditText.setText("53");
        shown.saveButton.performClick();
        // After the age is changed and saved again, a row with age 53 must appear. Because true
        // was passed, no other screen is started and the form only finishes.
        NoteTestSupport.waitFor(() -> count("user_model WHERE age = '53'") == 1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }
}
