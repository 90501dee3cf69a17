/*
 * Inflates a single note item and exposes its note text and remove action under a LinearLayout
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.solvatra.bptrackerapp.R;

/**
 * Views of layout item_note, one note chip of NoteAdapter.
 */
public final class ItemNoteBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView noteText;
    public final TextView removeAction;

    public ItemNoteBinding(LinearLayout rootView, TextView noteText, TextView removeAction) {
        this.rootView = rootView;
        this.noteText = noteText;
        this.removeAction = removeAction;
    }

    public static ItemNoteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true and parent is non-null, inflate returns parent itself, so
        // the cast and both lookups then act on parent instead of the item. Pass false to get the
        // item's own root back.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.item_note, parent, attachToParent);
        return new ItemNoteBinding(root, root.findViewById(R.id.note_text), root.findViewById(R.id.remove_action));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
