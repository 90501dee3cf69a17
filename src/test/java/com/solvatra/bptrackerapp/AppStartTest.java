/*
 * Drives the app from a launcher intent through each screen it opens, using Robolectric's main
 * looper and its record of started activities. start builds the splash screen, then calls follow
 * until no further activity is started. follow idles the looper, takes the next started intent and
 * builds that activity. The test then clicks through the language and your-data screens and checks
 * the five home cards.
 */
package com.solvatra.bptrackerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.startup.InitializationProvider;

import com.solvatra.bptrackerapp.ui.language.LanguageActivity;
import com.solvatra.bptrackerapp.ui.main.MainActivity;
import com.solvatra.bptrackerapp.ui.main.home.HomeFragment;
import com.solvatra.bptrackerapp.ui.splash.SplashActivity;
import com.solvatra.bptrackerapp.ui.your_data.YourDataActivity;

import java.time.Duration;

import app.interstitial.AdTestSupport;
import e3.NoteTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import databinding.FragmentHomeBinding;

/**
 * The app's start under Robolectric: the Application is created as on a fresh install, the launcher
 * intent opens SplashActivity, and each screen it leads to is opened in turn until one waits for the
 * user. Each screen reached is printed with its title.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void freshInstall() throws Exception {
        // Ad and note state left by an earlier test could change which screen is reached, so both
        // are reset here.
        AdTestSupport.reset();
        NoteTestSupport.freshInstall();
    }

    @After
    public void tearDown() {
        AdTestSupport.tearDown();
    }


    /** Opens the activity the last screen started, or returns null when none was started. */
    static Activity follow() {
        // Ten seconds of looper time lets delayed work that starts the next screen run before the
        // check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Each call takes one started intent, so a screen that starts two activities is followed
        // one intent at a time.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            // The class is loaded by the name in the intent's component; asSubclass throws
            // ClassCastException if it is not an Activity.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through create, start and resume, so it may start the next
            // screen itself.
            return print(Robolectric.buildActivity(type, next).setup().get());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static Activity print(Activity activity) {
        // Every screen reached must be an AppCompatActivity, or this cast throws. The action bar's
        // title is used when there is a bar, and the window title otherwise.
        ActionBar bar = ((AppCompatActivity) activity).getSupportActionBar();
        CharSequence title = bar != null ? bar.getTitle() : activity.getTitle();
        System.out.println("Reached " + activity.getClass().getSimpleName() + ": " + title);
        return activity;
    }

    /** Launches the app as its launcher does and follows it to the first screen that waits. */
    static Activity start() {
        // Runs the androidx startup initializers through their provider before the first activity
        // is built.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.solvatra.bptrackerapp.androidx-startup");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity current = print(Robolectric.buildActivity(SplashActivity.class, launch).setup().get());
        // Each step replaces current, so the screen returned is the last one, the one that started
        // nothing.
        for (Activity next = follow(); next != null; next = follow()) {
            current = next;
        }
        System.out.println("Waiting for the user on " + current.getClass().getSimpleName());
        return current;
    }

    @Test
    public void freshInstallStartsAtTheLanguageScreenThenReachesHome() {
        Activity language = start();
        assertEquals(LanguageActivity.class, language.getClass());

        // Picks the English option and then presses Next; the next follow must find
        // YourDataActivity.
        language.findViewById(R.id.rb_language_en).performClick();
        language.findViewById(R.id.next_act).performClick();
        Activity yourData = follow();
        assertEquals(YourDataActivity.class, yourData.getClass());

        yourData.findViewById(R.id.save_button).performClick();
        Activity main = follow();
        assertEquals(MainActivity.class, main.getClass());
        // Idles again so that pending main-thread work, including fragment transactions, runs
        // before HomeFragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        HomeFragment home = (HomeFragment) ((MainActivity) main).getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        FragmentHomeBinding binding = home.getBinding();
        // cards and titles are parallel arrays: card i must be visible and show string i in its
        // title_text.
        View[] cards = {binding.trackerView, binding.weightBmiView, binding.foodBloodSugarView,
                binding.foodHeartRateView, binding.foodScannerView};
        int[] titles = {R.string.text_blood_pressure, R.string.text_weight_amp_bmi, R.string.text_blood_sugar,
                R.string.text_heart_rate, R.string.text_food_scanner};
        for (int i = 0; i < cards.length; i++) {
            assertEquals(View.VISIBLE, cards[i].getVisibility());
            assertEquals(main.getString(titles[i]), ((TextView) cards[i].findViewById(R.id.title_text)).getText().toString());
        }
        // Once home is shown, no further activity is waiting to start.
        assertNull(follow());
    }
}
