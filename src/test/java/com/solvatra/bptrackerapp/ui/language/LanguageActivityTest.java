/*
 * Drives the language picker under Robolectric in its two entry modes. In the first-run flow, a
 * saved language code preselects its radio button, and Next stores the new code and moves on to
 * the profile screen. When opened from settings, a show_back extra turns the button into Apply,
 * and the choice restarts the main screen in the chosen locale. Each test starts after
 * AdTestSupport.reset and NoteTestSupport.freshInstall, and AdTestSupport.tearDown runs after it.
 */
package com.solvatra.bptrackerapp.ui.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import androidx.appcompat.app.ActionBar;

import com.solvatra.bptrackerapp.R;
import com.solvatra.bptrackerapp.ui.main.MainActivity;
import com.solvatra.bptrackerapp.ui.your_data.YourDataActivity;

import app.interstitial.AdTestSupport;
import e3.NoteTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.data.seed.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {

    @Before
    public void freshInstall() throws Exception {
        AdTestSupport.reset();
        NoteTestSupport.freshInstall();
    }

    @After
    public void tearDown() {
        AdTestSupport.tearDown();
    }


    @Test
    public void savedLanguageIsPreselectedAndNextGoesOnToTheProfile() {
        // The preference is written before the activity is built, because the assertion right
        // after setup expects the French button to be checked already.
        AppPreferences.INSTANCE.setLanguage("fr");
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_language_french)).isChecked());

        activity.findViewById(R.id.rb_language_germany).performClick();
        // Choosing German and pressing Next must store "de", start the profile screen with its
        // back button off, and finish this screen.
        activity.findViewById(R.id.next_act).performClick();

        assertEquals("de", AppPreferences.getLanguage());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(YourDataActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.getBooleanExtra("ARG_SHOW_BACK_BUTTON", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromSettingsTheChoiceIsAppliedToARestartedMain() {
        // Without this extra the screen follows the first-run flow above; with it the button reads
        // Apply and the up arrow is shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanguageActivity.class).putExtra("show_back", true);
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.apply_lb), ((android.widget.Button) activity.findViewById(R.id.next_act)).getText().toString());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // No language was saved in this test, so the system option is the one checked.
        assertTrue(((RadioButton) activity.findViewById(R.id.rb_language_system)).isChecked());

        activity.findViewById(R.id.rb_language_japan).performClick();
        activity.findViewById(R.id.next_act).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Exactly these two flags are expected, so the restarted main screen replaces the whole
        // task instead of stacking on the old one.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Building MainActivity from the captured intent shows that the chosen code reached its
        // configuration, and the Japanese action bar title shows that resources were resolved in
        // that locale.
        assertEquals("ja", main.getResources().getConfiguration().getLocales().get(0).getLanguage());
        assertEquals("血圧トラッカー", main.getSupportActionBar().getTitle().toString());
    }
}
