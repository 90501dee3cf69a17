/*
 * Shows a dialog with a text field plus save and cancel buttons, and passes the entered note text
 * to whatever function is stored in onSaveListener. createBinding inflates the layout and checks
 * that all three views exist. setupViews takes both buttons from the CreateNoteDialogBinding and
 * attaches one click handler to each. Cancel only dismisses. Save checks the text length, sends
 * the text to the listener if one is set, and then dismisses.
 */
package e3;

import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import kotlin.jvm.functions.Function1;

import com.solvatra.bptrackerapp.R;

import kotlin.jvm.internal.Lambda;

import app.health.ViewClickBinder;

import databinding.CreateNoteDialogBinding;

import androidx.viewbinding.ViewBindings;

import base.BaseDialogFragment;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

public final class CreateNoteDialog extends BaseDialogFragment {

    public static final int NO_FLAGS;

    /**
     * Assigned by the caller. It may stay null; then valid text still closes the dialog, but the
     * note is not passed anywhere.
     */
    public Function1<? super String, Unit> onSaveListener;

    /**
     * Kotlin function object that receives the clicked view. It closes the dialog and saves
     * nothing.
     */
    public final class CancelClickListener extends Lambda implements Function1 {

        public CancelClickListener() {
            // Arity 1 matches the single View argument passed to invoke.
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            View it = (View) obj;
            Intrinsics.checkNotNullParameter(it, "it");
            dismiss();
            return Unit.INSTANCE;
        }
    }

    static {
        NO_FLAGS = 0;
    }

    @Override
    public ViewBinding createBinding() {
        // Inflated with no parent. The root is cast to LinearLayout when the binding is built, so
        // the layout's root must be one.
        View view = getLayoutInflater().inflate(R.layout.dialog_create_note, null, false);
        // i always holds the ID being looked up. If a lookup returns null, the exception names the
        // first missing view; e.g. with note_edit_text absent, i is R.id.note_edit_text when the
        // checks stop.
        int i = R.id.cancel_action;
        AppCompatButton cancelAction = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.cancel_action);
        if (cancelAction != null) {
            i = R.id.note_edit_text;
            AppCompatEditText noteEditText = (AppCompatEditText) ViewBindings.findChildViewById(view, R.id.note_edit_text);
            if (noteEditText != null) {
                i = R.id.save_action;
                AppCompatButton saveAction = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.save_action);
                if (saveAction != null) {
                    return new CreateNoteDialogBinding((LinearLayout) view, cancelAction, noteEditText, saveAction);
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        // Reached only when one of the three required views is missing from the inflated layout.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupViews() {
        AppCompatButton appCompatButton = ((CreateNoteDialogBinding) getBinding()).cancelAction;
        Intrinsics.checkNotNullExpressionValue(appCompatButton, "binding.cancelAction");
        ViewClickBinder.setOnClick(appCompatButton, new CancelClickListener());
        AppCompatButton appCompatButton2 = ((CreateNoteDialogBinding) getBinding()).saveAction;
        Intrinsics.checkNotNullExpressionValue(appCompatButton2, "binding.saveAction");
        ViewClickBinder.setOnClick(appCompatButton2, new SaveClickListener());
    }

    /**
     * Handles the save button. It acts only on text of allowed length and otherwise leaves the
     * dialog open with nothing sent.
     */
    public final class SaveClickListener extends Lambda implements Function1 {
        @Override
        public Object invoke(Object obj) {
            View it = (View) obj;
            Intrinsics.checkNotNullParameter(it, "it");
            BaseDialogFragment fragment = CreateNoteDialog.this;
            int i = CreateNoteDialog.NO_FLAGS;
            CharSequence text = ((CreateNoteDialogBinding) fragment.getBinding()).noteEditText.getText();
            // A null text counts as length 0. Outside 1 to 20, e.g. empty or 21 characters, the
            // branch below is skipped and the click has no effect.
            int length = text != null ? text.length() : 0;
            // Only notes of 1 to 20 characters are saved
            if (1 <= length && length < 21) {
                Function1<? super String, Unit> clickCallback = CreateNoteDialog.this.onSaveListener;
                if (clickCallback != null) {
                    // The text is read again here. The length check above has already excluded
                    // null and out-of-range input.
                    Editable text2 = ((CreateNoteDialogBinding) CreateNoteDialog.this.getBinding()).noteEditText.getText();
                    clickCallback.invoke(String.valueOf(text2));
                }
                // Runs whether or not a listener is set, but only after the length check has
                // passed.
                dismiss();
            }
            return Unit.INSTANCE;
        }

        public SaveClickListener() {
            super(1);
        }
    }
}
