/*
 * Checks what each row of the settings tab does when clicked under Robolectric. openSettings
 * builds MainActivity, selects the setting tab and drains the looper, then stores the
 * SettingFragment and its binding in fields that every test reuses. clickAndGetStarted clicks a
 * row, drains the looper and returns the next intent the application recorded; tests then inspect
 * that intent's target class, extras or chooser contents. The export tests first check the runtime
 * permission request, then grant the permission, insert one reading and read back the file written
 * to the public Downloads folder.
 */
package com.solvatra.bptrackerapp.ui.main.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.solvatra.bptrackerapp.R;
import com.solvatra.bptrackerapp.ui.language.LanguageActivity;
import com.solvatra.bptrackerapp.ui.main.MainActivity;
import com.solvatra.bptrackerapp.ui.web_view.WebViewActivity;
import com.solvatra.bptrackerapp.ui.your_data.YourDataActivity;
import com.solvatra.bptrackerapp.ui.your_data.YourDataActivityTest;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import androidx.lifecycle.ViewModelProvider;
import app.interstitial.AdTestSupport;
import app.model.TrackerModel;
import databinding.FragmentSettingBinding;
import dialogs.FeedbackDialogFragment;
import dialogs.RatingDialogFragment;
import e3.NoteTestSupport;
import viewmodel.AddBloodViewModel;

@RunWith(RobolectricTestRunner.class)
public class SettingFragmentTest {
    /**
     * These fields are reassigned in openSettings before every test, so no test sees the activity
     * or fragment of another.
     */
    private MainActivity activity;
    private SettingFragment fragment;
    private FragmentSettingBinding rows;

    @Before
    public void openSettings() throws Exception {
        AdTestSupport.reset();
        NoteTestSupport.freshInstall();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getBinding().bottomNavigation.setSelectedItemId(R.id.nav_setting);
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (SettingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        rows = fragment.getBinding();
    }

    /**
     * Returns null when the click started nothing; Robolectric's getNextStartedActivity removes
     * the intent it returns, so a second call yields the next one.
     */
    private Intent clickAndGetStarted(android.view.View row) {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        AdTestSupport.tearDown();
    }

    @Test
    public void privacyPolicyOpensTheWebViewWithTitleAndUrl() {
        Intent intent = clickAndGetStarted(rows.privacyPolicy);
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(activity.getString(R.string.text_privacy_policy), intent.getStringExtra("title"));
        // Only the scheme is checked, so any https address passed by the row satisfies the test.
        assertTrue(intent.getStringExtra("url").startsWith("https://"));
    }

    @Test
    public void shareOffersTheStoreLinkInAChooser() {
        Intent chooser = clickAndGetStarted(rows.share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent travels inside the chooser as EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.description_to_share_app), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text must end with the store details query for the app's own package id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.solvatra.bptrackerapp"));
    }

    @Test
    public void rateUsAndFeedbackShowTheirDialogs() {
        rows.rateUs.performClick();
        // Both rows are clicked before a single idle, so both dialogs are shown together and each
        // is found by its own tag.
        rows.feedback.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment rating = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("RatingUsDialog");
        DialogFragment feedback = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag("FeedbackDialog");
        assertTrue(rating instanceof RatingDialogFragment && rating.getDialog().isShowing());
        assertTrue(feedback instanceof FeedbackDialogFragment && feedback.getDialog().isShowing());
    }

    @Test
    public void yourDataAndLanguageOpenWithTheirBackButton() {
        Intent yourData = clickAndGetStarted(rows.yourData);
        assertEquals(YourDataActivity.class.getName(), yourData.getComponent().getClassName());
        assertTrue(yourData.getBooleanExtra("ARG_SHOW_BACK_BUTTON", false));
        Intent language = clickAndGetStarted(rows.language);
        assertEquals(LanguageActivity.class.getName(), language.getComponent().getClassName());
        assertTrue(language.getBooleanExtra("show_back", false));
    }

    @Test
    public void exportAsksForThePermissionFirst() {
        rows.exportFile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // No grant has been made in this test, so the click must request the permission; index 0
        // is the first permission in that request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void exportWithThePermissionWritesTheReadingsToDownloads() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A reading of 120 over 80 with pulse 70 and an empty list is inserted through the
        // activity-scoped view model. The test then polls the tracker_model table until it holds
        // that one row, so the export has data to write.
        new ViewModelProvider(activity).get(AddBloodViewModel.class)
                .insert(new TrackerModel(1, 120, 80, 70, new Date(), new ArrayList<>()));
        NoteTestSupport.waitFor(() -> YourDataActivityTest.count("tracker_model") == 1);
        rows.exportFile.performClick();
        // The toast marks the end of the export, so the test polls for it instead of idling for a
        // fixed time.
        NoteTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File[] files = folder.listFiles();
        // Downloads must hold exactly one file, and its name is the one formatted into the
        // export-done toast.
        assertEquals(1, files.length);
        assertEquals(activity.getString(R.string.text_export_done, files[0].getName()), ShadowToast.getTextOfLatestToast());
        List<String> lines = Files.readAllLines(files[0].toPath());
        assertEquals(1, lines.size());
        // The file has one line per reading and no header; this line must end with the systolic,
        // diastolic and pulse values followed by an empty quoted field.
        assertTrue(lines.get(0).endsWith(",120,80,70,\"\""));
    }
}
