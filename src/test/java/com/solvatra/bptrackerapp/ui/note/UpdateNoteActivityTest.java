/*
 * Drives the note editor for one note type through a full add-and-remove cycle under Robolectric.
 * The ARG_TYPE extra picks the type, and the adapter first shows that type's default titles. The
 * add-note menu item opens CreateNoteDialog, saving there adds a row, and that row's remove
 * control deletes it again. The adapter's items change after each click returns, so each step
 * polls them with NoteTestSupport.waitFor instead of asserting at once.
 */
package com.solvatra.bptrackerapp.ui.note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import app.model.NoteModel;

import com.solvatra.bptrackerapp.R;

import databinding.CreateNoteDialogBinding;
import databinding.ItemNoteBinding;

import e3.CreateNoteDialog;
import e3.NoteTestSupport;

import java.util.Arrays;
import java.util.List;

import notes.NoteAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateNoteActivityTest {

    @Before
    public void freshInstall() throws ReflectiveOperationException {
        NoteTestSupport.freshInstall();
    }

    @Test
    public void addedNoteIsListedUnderItsTypeAndRemovedByItsControl() throws InterruptedException {
        // Type 2 is the type whose defaults come from bmi_notes_default, as the first wait
        // confirms.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateNoteActivity.class).putExtra("ARG_TYPE", 2);
        UpdateNoteActivity activity = Robolectric.buildActivity(UpdateNoteActivity.class, intent).setup().get();
        RecyclerView list = activity.getBinding().recyclerView;
        NoteAdapter adapter = (NoteAdapter) list.getAdapter();
        List<String> defaults = Arrays.asList(activity.getResources().getStringArray(R.array.bmi_notes_default));
        NoteTestSupport.waitFor(() -> NoteTestSupport.titles(adapter.items).equals(defaults));

        shadowOf(activity).clickMenuItem(R.id.action_add_note);
        shadowOf(Looper.getMainLooper()).idle();
        CreateNoteDialog dialog = (CreateNoteDialog) activity.getSupportFragmentManager().findFragmentByTag("CreateNoteDialog");
        CreateNoteDialogBinding dialogBinding = (CreateNoteDialogBinding) dialog.getBinding();
        dialogBinding.noteEditText.setText("Evening walk");
        dialogBinding.saveAction.performClick();
        NoteTestSupport.waitFor(() -> NoteTestSupport.titles(adapter.items).contains("Evening walk"));
        // Saving adds exactly one row to the defaults, and every row, the new one included,
        // carries type 2.
        assertEquals(defaults.size() + 1, adapter.getItemCount());
        for (NoteModel note : adapter.items) {
            assertEquals(2, note.type);
        }

        int position = NoteTestSupport.titles(adapter.items).indexOf("Evening walk");
        // The RecyclerView is measured and laid out by hand in a 1000 by 1000 box so that it binds
        // view holders; without layout, findViewHolderForAdapterPosition has no holder to return.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        ItemNoteBinding chip = ((NoteAdapter.NoteViewHolder) list.findViewHolderForAdapterPosition(position)).binding;
        chip.removeAction.performClick();
        NoteTestSupport.waitFor(() -> !NoteTestSupport.titles(adapter.items).contains("Evening walk"));
        // After removal the titles match the defaults again, in their original order.
        assertEquals(defaults, NoteTestSupport.titles(adapter.items));

        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
