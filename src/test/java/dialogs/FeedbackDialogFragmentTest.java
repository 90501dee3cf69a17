/*
 * Shows the feedback dialog over a food scanner activity and checks its send button. An empty note
 * must start nothing and keep the dialog open. A written note must open an email chooser addressed
 * to the admin address from the app's resources, with a body that starts with the note and carries
 * device details, and then dismiss the dialog. The main looper is idled after show and after a
 * click so that fragment transactions and posted work have run before the asserts.
 */
package dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.solvatra.bptrackerapp.R;
import com.solvatra.bptrackerapp.ui.food_scanner.FoodScannerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import databinding.FeedbackBinding;

@RunWith(RobolectricTestRunner.class)
public class FeedbackDialogFragmentTest {
    private FoodScannerActivity host;
    private FeedbackDialogFragment dialog;
    private FeedbackBinding binding;

    @Before
    public void show() {
        host = Robolectric.buildActivity(FoodScannerActivity.class).setup().get();
        dialog = new FeedbackDialogFragment();
        dialog.show(host.getSupportFragmentManager(), "FeedbackDialog");
        // show commits the fragment transaction asynchronously; idling the looper runs it, so the
        // dialog's view and binding exist before getBinding is called.
        shadowOf(Looper.getMainLooper()).idle();
        binding = (FeedbackBinding) dialog.getBinding();
    }

    @Test
    public void anEmptyNoteSendsNothing() {
        binding.saveAction.performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(dialog.getDialog().isShowing());
    }

    @Test
    public void aNoteIsMailedWithTheDeviceDetails() {
        binding.noteEditText.setText("Great app");
        binding.saveAction.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // Email apps are targeted through a mailto: selector, while the recipient and the text
        // travel as extras.
        assertEquals("mailto:", send.getSelector().getDataString());
        assertEquals(host.getString(R.string.email_admin), send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        String body = send.getStringExtra(Intent.EXTRA_TEXT);
        // The note is followed by a blank line, and the device details after it begin with a
        // space.
        assertTrue(body.startsWith("Great app\n\n "));
        assertTrue(body.contains("1.0.21"));
        assertFalse(dialog.isAdded());
    }
}
