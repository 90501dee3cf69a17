/*
 * Checks the create-note dialog's length rule on the boundary values 0, 1, 20 and 21 characters.
 * For each length, a new dialog is shown over the note editing screen with a listener that records
 * saved texts. Save must pass the text to the listener and close the dialog only for 1 to 20
 * characters. A rejected text must leave the dialog open until cancel closes it without calling
 * the listener.
 */
package e3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solvatra.bptrackerapp.ui.note.UpdateNoteActivity;

import databinding.CreateNoteDialogBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreateNoteDialogTest {

    @Test
    public void saveAcceptsOneToTwentyCharactersOnly() {
        UpdateNoteActivity host = Robolectric.buildActivity(UpdateNoteActivity.class).setup().get();
        int[] lengths = {0, 1, 20, 21};
        boolean[] accepted = {false, true, true, false};
        for (int i = 0; i < lengths.length; i++) {
            List<String> saved = new ArrayList<>();
            CreateNoteDialog dialog = new CreateNoteDialog();
            // onSaveListener is a Kotlin function type returning Unit, so the Java lambda has to
            // return Unit.INSTANCE.
            dialog.onSaveListener = text -> {
                saved.add(text);
                return Unit.INSTANCE;
            };
            dialog.show(host.getSupportFragmentManager(), "CreateNoteDialog");
            shadowOf(Looper.getMainLooper()).idle();

            String text = "n".repeat(lengths[i]);
            CreateNoteDialogBinding binding = (CreateNoteDialogBinding) dialog.getBinding();
            binding.noteEditText.setText(text);
            binding.saveAction.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // The length text is used as the assert message, so a failure names the length that
            // misbehaved.
            String length = lengths[i] + " characters";
            assertEquals(length, accepted[i] ? List.of(text) : List.of(), saved);
            // An accepted note closes the dialog; a rejected one leaves it open for correction.
            assertEquals(length, !accepted[i], dialog.isAdded());
            if (dialog.isAdded()) {
                binding.cancelAction.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                assertFalse(dialog.isAdded());
                assertTrue(saved.isEmpty());
            }
        }
    }
}
