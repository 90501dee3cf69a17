/*
 * Runs the splash screen's interstitial flow in Robolectric: the activity starts, an ad loads, and
 * after a wait the ad is shown and closed before the language screen opens. start builds the
 * activity through its whole lifecycle. The looper is then advanced so the load and the delayed
 * show fire, and started intents are read back to see where the flow went. Later tests first run
 * the whole flow to a quiet state, then call fetchAd or run a SwitchTask directly to check each
 * branch that refuses, delays or skips a show.
 */
package app.interstitial;

import static app.interstitial.AdTestSupport.idleFor;
import static app.interstitial.AdTestSupport.logged;
import static app.interstitial.AdTestSupport.moveProcessTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.lifecycle.Lifecycle;

import com.google.firebase.FirebaseApp;
import com.solvatra.bptrackerapp.ui.language.LanguageActivity;
import com.solvatra.bptrackerapp.ui.splash.SplashActivity;

import databinding.ActivitySplashBinding;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SplashInterstitialTest {
    /**
     * Kept so that a test can pause, stop, restart and resume the same splash activity.
     */
    private ActivityController<SplashActivity> controller;

    @Before
    public void setUp() {
        AdTestSupport.reset();
        moveProcessTo(Lifecycle.State.RESUMED);
    }

    @After
    public void tearDown() {
        AdTestSupport.tearDown();
    }

    private SplashActivity start() {
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        return controller.get();
    }

    /** Starts the splash and lets its whole ad flow run: it shows the ad and moves on. */
    private SplashActivity startAndFinishFlow() {
        SplashActivity splash = start();
        // 4000 ms covers the show that follows near the 3 s mark, including its close.
        idleFor(4000);
        // getNextStartedActivity removes the intent it returns, so the empty loop body drains
        // every screen the flow opened.
        while (shadowOf(splash).getNextStartedActivity() != null) {
            // drop the screens the flow opened
        }
        // Cleared so that logged sees only events from the test's own steps.
        ShadowLog.clear();
        return splash;
    }

    private static String nextScreen(Activity activity) {
        // Consumes the intent, so a second call sees the next started screen or returns null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static int loadingVisibility(SplashActivity splash) {
        return ((ActivitySplashBinding) splash.getBinding()).loadingAds.getVisibility();
    }

    private static void loadAdWithoutShowing(SplashActivity splash) {
        // With the last argument false, the tests using this helper expect the ad to be stored
        // with no show until a SwitchTask runs.
        SplashInterstitial.INSTANCE.fetchAd("Test", splash, false);
        idleFor(0);
        assertNotNull(SplashInterstitial.interstitialAd);
    }

    @Test
    public void splashShowsTheLoadedAdAfterTheTimeoutThenOpensTheNextScreen() {
        SplashActivity splash = start();
        // At 2900 ms the ad is loaded but not shown: the loading view is up and no screen has
        // opened. The show therefore waits for a delay that ends between 2900 and 3100 ms.
        idleFor(2900);
        assertTrue(logged("ad_inters_loaded"));
        assertEquals(View.VISIBLE, loadingVisibility(splash));
        assertNull(nextScreen(splash));

        // The remaining 200 ms is enough for the listeners, the show, the paid event and the
        // dismiss. After that the language screen opens and the ad reference is dropped.
        idleFor(200);
        assertTrue(logged("ad_inters_setup_listeners"));
        assertTrue(logged("ad_inters_request_show"));
        assertTrue(logged("ad_inters_paid"));
        assertTrue(logged("ad_inters_dismiss"));
        assertEquals(LanguageActivity.class.getName(), nextScreen(splash));
        assertNull(SplashInterstitial.interstitialAd);
    }

    @Test
    public void failedLoadOpensTheNextScreenAtOnce() {
        SplashInterstitial.adUnitId = "not-an-ad-unit";
        SplashActivity splash = start();
        // idleFor(0) is enough: the failed load moves on without waiting for the show delay,
        // records one crash entry and clears the request flag.
        idleFor(0);
        assertTrue(logged("ad_inters_load_failed"));
        assertEquals(1, AdTestSupport.count("FirebaseCrashlytics", "onAdFailedToLoad"));
        assertEquals(LanguageActivity.class.getName(), nextScreen(splash));
        assertFalse(SplashInterstitial.requesting.get());
    }

    @Test
    public void fetchIsRefusedWhileALoadRunsAndSkippedWhenTheFlagIsOff() {
        SplashActivity splash = startAndFinishFlow();
        // While a request is marked as running, fetchAd loads nothing and opens no screen, even
        // after 4000 ms.
        SplashInterstitial.requesting.set(true);
        SplashInterstitial.INSTANCE.fetchAd("Test", splash, true);
        idleFor(4000);
        assertNull(SplashInterstitial.interstitialAd);
        assertNull(nextScreen(splash));

        SplashInterstitial.requesting.set(false);
        // A fresh stand-in has no remote-config defaults, so "inters_splash" reads false.
        FirebaseApp.initializeApp(splash);
        SplashInterstitial.INSTANCE.fetchAd("Test", splash, true);
        // With the flag off, the next screen opens synchronously, before any looper idle, and no
        // request is marked.
        assertNotNull("moves on at once", nextScreen(splash));
        assertFalse(SplashInterstitial.requesting.get());
    }

    @Test
    public void withoutAnAdTheShowTaskOpensTheNextScreen() {
        SplashActivity splash = startAndFinishFlow();
        // Running the task with no loaded ad logs the skip and opens the language screen directly.
        new SwitchTask("Test", splash).run();
        assertTrue(logged("ad_inters_null_not_show"));
        assertEquals(LanguageActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void inTheBackgroundTheShowWaitsForTheNextResume() {
        SplashActivity splash = startAndFinishFlow();
        loadAdWithoutShowing(splash);
        controller.pause().stop();
        moveProcessTo(Lifecycle.State.CREATED);
        // With the activity stopped and the process in the background, the show is deferred:
        // pendingShow is set and the loading view is hidden.
        new SwitchTask("Test", splash).run();
        assertTrue(logged("ad_inters_bg_not_show"));
        assertTrue(SplashInterstitial.pendingShow);
        assertEquals(View.GONE, loadingVisibility(splash));

        controller.restart();
        moveProcessTo(Lifecycle.State.RESUMED);
        // Resuming consumes the pending show. 3100 ms later the ad has been shown and closed, the
        // same delay as after a fresh start.
        controller.resume();
        assertFalse(SplashInterstitial.pendingShow);
        idleFor(3100);
        assertTrue(logged("ad_inters_dismiss"));
        assertEquals(LanguageActivity.class.getName(), nextScreen(splash));
    }

    @Test
    public void nothingIsShownOverAnotherScreenOrOverAShowUnderWay() {
        SplashActivity splash = startAndFinishFlow();
        loadAdWithoutShowing(splash);
        // With listenersReady set, the task treats a show as already under way and skips it.
        SplashInterstitial.listenersReady = true;
        new SwitchTask("Test", splash).run();
        assertTrue(logged("ad_inters_othershowing"));

        SplashInterstitial.listenersReady = false;
        // A newly set-up activity now sits in front of the splash, so the task refuses to show
        // over it.
        Robolectric.buildActivity(Activity.class).setup();
        new SwitchTask("Test", splash).run();
        assertTrue(logged("ad_inters_notshow_othersplash"));

        // Neither refusal schedules a show: after 4000 ms nothing was requested, the loading view
        // is gone, the ad is still held and no screen has opened.
        idleFor(4000);
        assertFalse(logged("ad_inters_request_show"));
        assertEquals(View.GONE, loadingVisibility(splash));
        assertNotNull(SplashInterstitial.interstitialAd);
        assertNull(nextScreen(splash));
    }
}
