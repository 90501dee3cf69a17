/*
 * Runs the splash screen's routing once for each parameter row. A row sets the remote
 * display_native_ads_language value, whether a language has been saved, and whether profile setup
 * is still required. Each run stores the preferences and lets the splash run for ten simulated
 * seconds. It then clears whatever was started, puts the remote value in place and calls
 * navigateToNextScreen directly, checking the single intent that call starts. The rows show that
 * "every" always leads to the language screen, "one" does so only when no language is saved, and
 * "other" skips it. After that, setup-required goes to the profile screen and the rest to
 * MainActivity.
 */
package com.solvatra.bptrackerapp.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.solvatra.bptrackerapp.ui.language.LanguageActivity;
import com.solvatra.bptrackerapp.ui.main.MainActivity;
import com.solvatra.bptrackerapp.ui.your_data.YourDataActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.interstitial.AdTestSupport;
import e3.NoteTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.data.seed.AppPreferences;

/** Where the splash goes, for each remote value, chosen language and profile state. */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void freshInstall() throws Exception {
        AdTestSupport.reset();
        NoteTestSupport.freshInstall();
    }

    @After
    public void tearDown() {
        AdTestSupport.tearDown();
    }

    private final String display;
    private final boolean languageChosen;
    private final boolean setupRequired;
    private final Class<?> expected;

    public SplashActivityTest(String display, boolean languageChosen, boolean setupRequired, Class<?> expected) {
        this.display = display;
        this.languageChosen = languageChosen;
        this.setupRequired = setupRequired;
        this.expected = expected;
    }

    /**
     * The name template labels each run with the first three constructor values, so a failing row
     * can be identified in the report.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "{0}, language chosen {1}, setup required {2}")
    public static List<Object[]> cases() {
        return Arrays.asList(new Object[][]{
                {"every", true, false, LanguageActivity.class},
                {"one", false, false, LanguageActivity.class},
                {"one", true, true, YourDataActivity.class},
                {"one", true, false, MainActivity.class},
                {"other", false, true, YourDataActivity.class},
                {"other", false, false, MainActivity.class},
        });
    }

    @SuppressWarnings("unchecked")
    @Test
    public void navigatesToTheChosenScreen() throws Exception {
        if (languageChosen) {
            AppPreferences.INSTANCE.setLanguage("en");
        }
        // The setup flag is written in every row, true or false, so no earlier value decides the
        // case.
        AppPreferences.INSTANCE.setDataSetupRequired(setupRequired);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Anything the splash starts during this period is not under test; it is cleared next, so
        // only the explicit call below is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The stand-in serves the XML defaults; the test puts the remote value in their place.
        Field defaults = FirebaseRemoteConfig.class.getDeclaredField("defaults");
        defaults.setAccessible(true);
        ((Map<String, String>) defaults.get(FirebaseRemoteConfig.getInstance())).put("display_native_ads_language", display);

        splash.navigateToNextScreen();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // A profile screen reached from the splash must be opened without its back button.
        if (expected == YourDataActivity.class) {
            assertFalse(next.getBooleanExtra("ARG_SHOW_BACK_BUTTON", true));
        }
    }
}
