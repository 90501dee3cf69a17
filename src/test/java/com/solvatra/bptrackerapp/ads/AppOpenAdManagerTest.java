/*
 * Checks AppOpenAdManager's rules for showing an ad, moving the process lifecycle through
 * AdTestSupport. A loaded ad shows when the app reaches STARTED, is replaced once used, and
 * expires after four hours. It is held back over SplashActivity, for one start after being
 * disabled, and while another show is on. Each test starts from a reset with one ad loaded and
 * reads the manager's static fields and AdTestSupport's log counts.
 */
package com.solvatra.bptrackerapp.ads;

import static app.interstitial.AdTestSupport.idleFor;
import static app.interstitial.AdTestSupport.logged;
import static app.interstitial.AdTestSupport.moveProcessTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.lifecycle.Lifecycle;

import app.interstitial.AdTestSupport;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.solvatra.bptrackerapp.ui.splash.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppOpenAdManagerTest {
    /**
     * Four hours in milliseconds, the age at which isAdAvailable turns false.
     */
    private static final long FOUR_HOURS = 4 * 60 * 60 * 1000L;

    @Before
    public void setUp() {
        AdTestSupport.reset();
        // Loads one ad and idles so its callback stores it; every test relies on appOpenAd being
        // set here.
        AppOpenAdManager.INSTANCE.loadAd(AdTestSupport.application());
        idleFor(0);
        assertNotNull(AppOpenAdManager.appOpenAd);
    }

    @After
    public void tearDown() {
        AdTestSupport.tearDown();
    }

    /** The activity goes to the background with the app, then both come back. */
    private static void restartInForeground(ActivityController<? extends Activity> controller) {
        // This follows a real return to the app: the activity stops, the process goes to the
        // background, the activity restarts, and the process comes back.
        controller.pause().stop();
        moveProcessTo(Lifecycle.State.CREATED);
        controller.restart();
        moveProcessTo(Lifecycle.State.STARTED);
    }

    @Test
    public void theLoadedAdIsShownWhenTheAppComesToTheForeground() {
        // The loaded ad was also logged as ad_appopen_loaded.
        assertTrue(logged("ad_appopen_loaded"));
        AppOpenAd ad = AppOpenAdManager.appOpenAd;
        Robolectric.buildActivity(Activity.class).setup();
        // Reaching STARTED is the foreground event that triggers the show, and isShowingAd is set
        // at once.
        moveProcessTo(Lifecycle.State.STARTED);
        assertTrue(AppOpenAdManager.isShowingAd);

        // Idling lets the show's end run: isShowingAd is cleared and a new ad is loaded.
        idleFor(0);
        assertFalse(AppOpenAdManager.isShowingAd);
        assertNotNull(AppOpenAdManager.appOpenAd);
        assertNotSame("the shown ad is used up and the next one loaded", ad, AppOpenAdManager.appOpenAd);

        // A used ad fails to show again, which ends the show the same way.
        AppOpenAdManager.isShowingAd = true;
        ad.show(AdTestSupport.application().currentActivity);
        idleFor(0);
        assertFalse(AppOpenAdManager.isShowingAd);
    }

    @Test
    public void aLoadedAdIsAvailableForFourHours() {
        // An ad one minute short of four hours old is available, but one exactly four hours old is
        // not, so its age must stay below four hours.
        AppOpenAdManager.loadTimeMillis = System.currentTimeMillis() - FOUR_HOURS + 60_000;
        assertTrue(AppOpenAdManager.INSTANCE.isAdAvailable());
        AppOpenAdManager.loadTimeMillis = System.currentTimeMillis() - FOUR_HOURS;
        assertFalse(AppOpenAdManager.INSTANCE.isAdAvailable());

        AppOpenAd expired = AppOpenAdManager.appOpenAd;
        Robolectric.buildActivity(Activity.class).setup();
        moveProcessTo(Lifecycle.State.STARTED);
        // An expired ad is not shown. ads_is_not_ready is logged once, and idling then loads a
        // fresh ad.
        assertFalse(AppOpenAdManager.isShowingAd);
        assertEquals(1, AdTestSupport.count("FA", "ads_is_not_ready"));
        idleFor(0);
        assertNotSame(expired, AppOpenAdManager.appOpenAd);
        assertTrue(AppOpenAdManager.INSTANCE.isAdAvailable());
    }

    @Test
    public void nothingIsShownOverAnExcludedActivityOnceDisabledOrWhileShowing() {
        AppOpenAd ad = AppOpenAdManager.appOpenAd;
        // SplashActivity is the current activity, so the foreground event shows nothing over it.
        Robolectric.buildActivity(SplashActivity.class).create().start();
        moveProcessTo(Lifecycle.State.STARTED);
        assertFalse(AppOpenAdManager.isShowingAd);

        ActivityController<Activity> other = Robolectric.buildActivity(Activity.class).setup();
        // Setting enabled to false skips the next foreground event, which sets enabled back to
        // true.
        AppOpenAdManager.enabled = false;
        restartInForeground(other);
        assertFalse(AppOpenAdManager.isShowingAd);
        assertTrue("disabling skips one start only", AppOpenAdManager.enabled);

        other.pause().stop();
        moveProcessTo(Lifecycle.State.CREATED);
        other.restart();
        // With isShowingAd already true, the foreground event only logs ads_is_showing and keeps
        // the same ad.
        AppOpenAdManager.isShowingAd = true;
        moveProcessTo(Lifecycle.State.STARTED);
        assertEquals(1, AdTestSupport.count("FA", "ads_is_showing"));
        assertSame(ad, AppOpenAdManager.appOpenAd);
    }
}
