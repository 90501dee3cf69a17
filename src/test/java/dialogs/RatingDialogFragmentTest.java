/*
 * Drives the rating dialog through its rating bar. Before any stars are set, the button is
 * disabled and the default title is shown. Three stars enable the button, with the cry title and
 * the plain rate label. Four stars switch to the smile title and the store label and hide the star
 * view. A click then branches at four stars: below four the feedback dialog opens under the tag
 * FeedbackDialog, from four the app's store page opens, and in both cases the rating dialog is
 * dismissed.
 */
package dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.solvatra.bptrackerapp.R;
import com.solvatra.bptrackerapp.ui.food_scanner.FoodScannerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import databinding.RatingBinding;

@RunWith(RobolectricTestRunner.class)
public class RatingDialogFragmentTest {
    private FoodScannerActivity host;
    private RatingDialogFragment dialog;
    private RatingBinding binding;

    @Before
    public void show() {
        host = Robolectric.buildActivity(FoodScannerActivity.class).setup().get();
        dialog = new RatingDialogFragment();
        dialog.show(host.getSupportFragmentManager(), "RatingUsDialog");
        shadowOf(Looper.getMainLooper()).idle();
        binding = (RatingBinding) dialog.getBinding();
    }

    /**
     * setRating fires the rating bar's change listener, which is what updates the title and the
     * button, so the tests go through the bar rather than the dialog's fields.
     */
    private void rate(float stars) {
        binding.ratingBar.setRating(stars);
    }

    @Test
    public void textsAndButtonFollowTheStars() {
        assertFalse(binding.ratingButton.isEnabled());
        assertEquals(host.getString(R.string.text_rate_title_default), binding.title.getText().toString());

        rate(3);
        assertTrue(binding.ratingButton.isEnabled());
        assertEquals(host.getString(R.string.text_rate_title_cry), binding.title.getText().toString());
        assertEquals(host.getString(R.string.text_rate), binding.ratingButton.getText().toString());

        rate(4);
        assertEquals(host.getString(R.string.text_rate_title_smile), binding.title.getText().toString());
        assertEquals(host.getString(R.string.text_rate_on_gg), binding.ratingButton.getText().toString());
        assertEquals(View.GONE, binding.star.getVisibility());
    }

    @Test
    public void belowFourStarsAsksForFeedback() {
        rate(3);
        binding.ratingButton.performClick();
        // Idling runs the transactions that add the feedback dialog and remove this one; without
        // it, findFragmentByTag would not see the new dialog yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentByTag("FeedbackDialog") instanceof FeedbackDialogFragment);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void fromFourStarsOpensTheStorePage() {
        rate(4);
        binding.ratingButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // From four stars, the store is opened through a market: URI carrying the app's package
        // id.
        assertEquals("market://details?id=com.solvatra.bptrackerapp", store.getDataString());
        assertFalse(dialog.isAdded());
    }
}
