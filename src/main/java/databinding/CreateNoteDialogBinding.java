/*
 * Holds a note dialog's views: an edit text for the note plus cancel and save buttons, under the
 * root LinearLayout.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout dialog_create_note, looked up by CreateNoteDialog.createBinding.
 */
public final class CreateNoteDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppCompatButton cancelAction;
    public final AppCompatEditText noteEditText;
    public final AppCompatButton saveAction;

    /**
     * Only the constructor creates instances, and it checks nothing. The caller must find all four
     * views in the inflated dialog layout and pass them in this order.
     */
    public CreateNoteDialogBinding(LinearLayout rootView, AppCompatButton cancelAction, AppCompatEditText noteEditText,
                                   AppCompatButton saveAction) {
        this.rootView = rootView;
        this.cancelAction = cancelAction;
        this.noteEditText = noteEditText;
        this.saveAction = saveAction;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
