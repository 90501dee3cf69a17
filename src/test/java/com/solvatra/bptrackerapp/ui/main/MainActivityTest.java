/*
 * Exercises the main screen's bottom navigation and the cards on its home and info tabs under
 * Robolectric. openTab builds MainActivity, selects a tab and drains the main looper; shown then
 * reads whichever fragment sits in fragment_container. Tab switches are checked both by fragment
 * type and by the mode value held in the activity-scoped AddBloodViewModel. The last test follows
 * an info card through the interstitial delay to InfoDetailActivity, then rebuilds that screen
 * from the captured intent.
 */
package com.solvatra.bptrackerapp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.solvatra.bptrackerapp.R;
import com.solvatra.bptrackerapp.ui.main.home.HomeFragment;
import com.solvatra.bptrackerapp.ui.main.info.InfoFragment;
import com.solvatra.bptrackerapp.ui.main.info_detail.InfoDetailActivity;
import com.solvatra.bptrackerapp.ui.main.setting.SettingFragment;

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

import app.model.InfoModel;
import databinding.ActivityInfoDetailBinding;
import databinding.FragmentHomeBinding;
import databinding.FragmentInfoBinding;
import viewmodel.AddBloodViewModel;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void freshInstall() throws Exception {
        AdTestSupport.reset();
        NoteTestSupport.freshInstall();
    }

    @After
    public void tearDown() {
        AdTestSupport.tearDown();
    }


    /**
     * Returns only after idling the main looper, so that pending main-thread work from the tab
     * selection has run before the caller reads the container.
     */
    static MainActivity openTab(int itemId) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getBinding().bottomNavigation.setSelectedItemId(itemId);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns null when no fragment has been placed in the container yet.
     */
    static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void eachTabShowsItsFragmentAndWritesItsMode() {
        MainActivity activity = openTab(R.id.nav_setting);
        // A provider scoped to the activity returns the instance held for that activity, so its
        // mode can be read after each tab change.
        AddBloodViewModel viewModel = new ViewModelProvider(activity).get(AddBloodViewModel.class);
        assertTrue(shown(activity) instanceof SettingFragment);
        // Setting maps to mode 2, info to 1 and home to 0, and each value is checked right after
        // its tab is selected.
        assertEquals(Integer.valueOf(2), viewModel.getMode().getValue());

        activity.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_info);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof InfoFragment);
        assertEquals(Integer.valueOf(1), viewModel.getMode().getValue());

        activity.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_home);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals(Integer.valueOf(0), viewModel.getMode().getValue());
    }

    @Test
    public void heartRateAndFoodScannerCardsShowComingSoon() {
        MainActivity activity = openTab(R.id.nav_home);
        FragmentHomeBinding home = ((HomeFragment) shown(activity)).getBinding();
        home.foodHeartRateView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) shown(activity).getParentFragmentManager().findFragmentByTag("ComingSoonDialog");
        assertTrue(dialog.getDialog().isShowing());
        // The dialog was found in the fragment's parent manager under the tag ComingSoonDialog;
        // pressing ok_action dismisses it before the second card is tried.
        dialog.getDialog().findViewById(R.id.ok_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        home.foodScannerView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((DialogFragment) shown(activity).getParentFragmentManager().findFragmentByTag("ComingSoonDialog")).getDialog().isShowing());
        // Neither card starts an activity, so the next started intent stays null.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void infoCardOpensItsDetailAfterTheInterstitial() {
        MainActivity activity = openTab(R.id.nav_info);
        FragmentInfoBinding info = ((InfoFragment) shown(activity)).getBinding();
        info.bloodPressureInfo.performClick();
        // idleFor advances the looper clock by five seconds so that work delayed behind the
        // interstitial runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InfoDetailActivity.class.getName(), next.getComponent().getClassName());
        InfoModel model = next.getParcelableExtra("ARG_INFO_MODEL");
        assertEquals(activity.getString(R.string.text_blood_pressure), model.title);
        // Index 1 of the descriptions is the normal-range line, built from the label, a colon and
        // a space, then its description text.
        assertEquals(activity.getString(R.string.text_normal) + ": " + activity.getString(R.string.text_normal_desc),
                model.descriptions.get(1));

        InfoDetailActivity detail = Robolectric.buildActivity(InfoDetailActivity.class, next).setup().get();
        assertEquals(model.title, detail.getSupportActionBar().getTitle());
        LinearLayout lines = ((ActivityInfoDetailBinding) detail.getBinding()).descriptionContainer;
        assertEquals(model.descriptions.size(), lines.getChildCount());
        assertEquals(model.descriptions.get(0), ((TextView) lines.getChildAt(0)).getText().toString());
    }
}
