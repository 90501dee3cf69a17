package com.solvatra.bptrackerapp.ui.your_data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import com.solvatra.bptrackerapp.data.local.AppDatabase;
import com.solvatra.bptrackerapp.ui.main.MainActivity;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.seed.AppPreferences;
import databinding.ActivityYourDataBinding;

@RunWith(RobolectricTestRunner.class)
public class YourDataActivityTest {

    @Before
    public void freshDatabase() {
        AppDatabase.instance = null;
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    public static long rows(String table) {
        try (Cursor cursor = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper()
                .getReadableDatabase().query("SELECT COUNT(*) FROM " + table)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void withoutProfileTheDefaultsAreShown() throws Exception {
        YourDataActivity activity = Robolectric.buildActivity(YourDataActivity.class).setup().get();
        ActivityYourDataBinding binding = activity.getBinding();
        await(() -> binding.ageEditText.getText().length() > 0);
        System.out.println("DBG age=" + binding.ageEditText.getText() + " male=" + binding.maleRadio.isChecked() + " others=" + binding.othersRadio.isChecked());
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
        await(() -> form.ageEditText.getText().length() > 0);
        form.maleRadio.setChecked(true);
        form.ageEditText.setText("52");
        form.heightEditText.setText("6");
        form.heightUnitSpinner.setSelection(1);
        form.weightEditText.setText("180");
        form.weightUnitSpinner.setSelection(1);
        form.saveButton.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(first.isFinishing());
        await(() -> rows("user_model") == 1);

        YourDataActivity again = Robolectric.buildActivity(YourDataActivity.class,
                YourDataActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        ActivityYourDataBinding shown = again.getBinding();
        await(() -> "52".equals(shown.ageEditText.getText().toString()));
        assertTrue(shown.maleRadio.isChecked());
        assertEquals("6", shown.heightEditText.getText().toString());
        assertEquals("ft", shown.heightUnitSpinner.getSelectedItem());
        assertEquals("lb", shown.weightUnitSpinner.getSelectedItem());
        shown.saveButton.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }
}
