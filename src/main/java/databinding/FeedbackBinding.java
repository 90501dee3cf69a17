/*
 * Holds the feedback dialog's views: an ImageView used for cancelling, an edit text and a save
 * button, under a LinearLayout root.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout dialog_feedback, looked up by FeedbackDialogFragment.createBinding.
 */
public final class FeedbackBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView cancelAction;
    public final AppCompatEditText noteEditText;
    public final AppCompatButton saveAction;

    /**
     * This has the same shape as CreateNoteDialogBinding, except that cancelAction is an ImageView
     * rather than an AppCompatButton. Code typed against one binding therefore does not compile
     * against the other. All four views are stored unchecked.
     */
    public FeedbackBinding(LinearLayout rootView, ImageView cancelAction, AppCompatEditText noteEditText,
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
