/*
 * Exercises the note picker reached from the blood sugar record screen. openNotes clicks the note
 * action, finds the dialog by its tag and waits until its adapter has loaded notes. tapChip lays
 * the list out and clicks one row to toggle it. One test picks default chips, saves, and reopens
 * the picker to find those chips flagged and a tap unflagging one. The other follows the edit
 * action into the note editing screen, deletes a note there, and checks that the still-open dialog
 * shows the deletion and keeps its selection.
 */
package e3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.model.NoteModel;

import com.solvatra.bptrackerapp.R;
import com.solvatra.bptrackerapp.ui.blood_sugar_add.BloodSugarAddActivity;
import com.solvatra.bptrackerapp.ui.note.UpdateNoteActivity;

import databinding.SelectNoteDialogBinding;

import java.util.Arrays;
import java.util.List;

import notes.NoteAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SelectNoteDialogTest {

    @Before
    public void freshInstall() throws ReflectiveOperationException {
        NoteTestSupport.freshInstall();
    }

    static SelectNoteDialog openNotes(BloodSugarAddActivity activity) throws InterruptedException {
        activity.findViewById(R.id.note_action).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectNoteDialog dialog = (SelectNoteDialog) activity.getSupportFragmentManager().findFragmentByTag("SelectNoteDialog");
        // Notes load in the background, so the dialog is returned only once its adapter holds at
        // least one item.
        NoteTestSupport.waitFor(() -> !dialog.getAdapter().items.isEmpty());
        return dialog;
    }

    static void tapChip(SelectNoteDialog dialog, int position) {
        RecyclerView list = ((SelectNoteDialogBinding) dialog.getBinding()).recyclerView;
        // Rows are bound only after a measure and a layout; 1000 by 1000 leaves room for every
        // position these tests click.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void tappedChipsAreHandedToTheRecordScreenAndKeptOnReopening() throws InterruptedException {
        BloodSugarAddActivity activity = Robolectric.buildActivity(BloodSugarAddActivity.class).setup().get();
        SelectNoteDialog dialog = openNotes(activity);
        List<String> defaults = Arrays.asList(activity.getResources().getStringArray(R.array.bs_notes_default));
        // The default notes are seeded one by one in the background.
        NoteTestSupport.waitFor(() -> dialog.getAdapter().items.size() == defaults.size());
        assertEquals(defaults, NoteTestSupport.titles(dialog.getAdapter().items));

        tapChip(dialog, 0);
        tapChip(dialog, 1);
        tapChip(dialog, 2);
        // Chip 2 is tapped twice, so it toggles on and then off; only chips 0 and 1 reach the
        // record.
        tapChip(dialog, 2);
        ((SelectNoteDialogBinding) dialog.getBinding()).saveAction.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isAdded());
        // activity.notes holds the saved selection in list order, so the first two defaults are
        // expected here.
        assertEquals(defaults.subList(0, 2), NoteTestSupport.titles(activity.notes));

        // Reopened with the record's notes, those two start selected and a tap on one drops it.
        SelectNoteDialog again = openNotes(activity);
        // Positions 0 and 1 start flagged from the record's notes and position 2 does not; the tap
        // on 0 removes it, leaving only the second default.
        assertTrue(again.getAdapter().items.get(0).flagged);
        assertTrue(again.getAdapter().items.get(1).flagged);
        assertFalse(again.getAdapter().items.get(2).flagged);
        tapChip(again, 0);
        ((SelectNoteDialogBinding) again.getBinding()).saveAction.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(defaults.subList(1, 2), NoteTestSupport.titles(activity.notes));
    }

    @Test
    public void editOpensTheNoteScreenOfTheTypeAndTheDialogShowsItsChangesWithTheSelectionKept() throws InterruptedException {
        BloodSugarAddActivity activity = Robolectric.buildActivity(BloodSugarAddActivity.class).setup().get();
        SelectNoteDialog dialog = openNotes(activity);
        // The note at position 1 is the one deleted later in the editor. Chip 0 is selected first,
        // so the test can check that the selection survives the dialog's list changing.
        String removed = dialog.getAdapter().items.get(1).title;
        tapChip(dialog, 0);
        ((SelectNoteDialogBinding) dialog.getBinding()).editAction.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(UpdateNoteActivity.class.getName(), started.getComponent().getClassName());
        // ARG_TYPE must carry 3 when the note screen is opened from the blood sugar picker.
        assertEquals(3, started.getIntExtra("ARG_TYPE", 0));

        // The editor is built from the captured intent itself, so it gets exactly the extras the
        // dialog sent.
        UpdateNoteActivity editor = Robolectric.buildActivity(UpdateNoteActivity.class, started).setup().get();
        RecyclerView list = editor.getBinding().recyclerView;
        // The editor's list is awaited until it holds as many notes as the dialog, that is, until
        // the same set of notes has loaded.
        NoteTestSupport.waitFor(() -> list.getAdapter().getItemCount() == dialog.getAdapter().items.size());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        ((NoteAdapter.NoteViewHolder) list.findViewHolderForAdapterPosition(1)).binding.removeAction.performClick();
        // The dialog is not reopened, so its list must follow the stored notes; the wait ends once
        // the removed title has gone from it.
        NoteTestSupport.waitFor(() -> !NoteTestSupport.titles(dialog.getAdapter().items).contains(removed));
        editor.finish();

        assertTrue(dialog.isAdded());
        assertTrue(dialog.getAdapter().items.get(0).flagged);
        ((SelectNoteDialogBinding) dialog.getBinding()).saveAction.performClick();
        // After the deletion, the first item is still the flagged one, and save hands exactly that
        // note to the record.
        assertEquals(NoteTestSupport.titles(dialog.getAdapter().items.subList(0, 1)), NoteTestSupport.titles(activity.notes));
    }
}
