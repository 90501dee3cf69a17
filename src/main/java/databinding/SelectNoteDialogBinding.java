/*
 * Holds a note-selection dialog's views: a cancel icon, edit and save buttons, and a RecyclerView,
 * under a LinearLayout root.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout dialog_select_note, looked up by SelectNoteDialog.createBinding.
 */
public final class SelectNoteDialogBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView cancelAction;
    public final AppCompatButton editAction;
    public final RecyclerView recyclerView;
    public final AppCompatButton saveAction;

    /**
     * Instances exist only through this constructor, which checks nothing. editAction and
     * saveAction share a type, so passing them in reverse order compiles but swaps the buttons'
     * roles.
     */
    public SelectNoteDialogBinding(LinearLayout rootView, ImageView cancelAction, AppCompatButton editAction,
                                   RecyclerView recyclerView, AppCompatButton saveAction) {
        this.rootView = rootView;
        this.cancelAction = cancelAction;
        this.editAction = editAction;
        this.recyclerView = recyclerView;
        this.saveAction = saveAction;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
