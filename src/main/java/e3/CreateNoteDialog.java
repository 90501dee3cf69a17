package e3;

import android.text.Editable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;

import cb.ClickCallback;

import com.solvatra.bptrackerapp.R;

import db.AbstractLambda;

import app.health.ViewClickBinder;

import n2.CreateNoteDialogBinding;

import o.ViewBinder;

import p3.BaseDialogFragment;

import q1.ViewBinding;

import ua.Unit;

import z7.Intrinsics;

/**
 * Dialog for entering one short note. Valid text goes to onSaveListener; invalid text is ignored
 * without any feedback.
 */
public final class CreateNoteDialog extends BaseDialogFragment {

    public static final int NO_FLAGS;

    public ClickCallback<? super String, Unit> onSaveListener;

    public final class CancelClickListener extends AbstractLambda implements ClickCallback {

        public CancelClickListener() {
            super(1);
        }

        @Override
        public Object invoke(Object obj) {
            View it = (View) obj;
            Intrinsics.checkNotNullParameter(it, "it");
            i0(false, false);
            return Unit.INSTANCE;
        }
    }

    static {
        NO_FLAGS = 0;
    }

    @Override
    public ViewBinding buildDialog() {
        View view = p().inflate(R.layout.dialog_create_note, null, false);
        // i always holds the id being looked up, so the exception below names the first view the
        // layout lacks.
        int i = R.id.cancel_action;
        AppCompatButton cancelAction = (AppCompatButton) ViewBinder.findChildViewById(view, R.id.cancel_action);
        if (cancelAction != null) {
            i = R.id.note_edit_text;
            AppCompatEditText noteEditText = (AppCompatEditText) ViewBinder.findChildViewById(view, R.id.note_edit_text);
            if (noteEditText != null) {
                i = R.id.save_action;
                AppCompatButton saveAction = (AppCompatButton) ViewBinder.findChildViewById(view, R.id.save_action);
                if (saveAction != null) {
                    return new CreateNoteDialogBinding((LinearLayout) view, cancelAction, noteEditText, saveAction);
                }
            }
        }
        // Reached only when a lookup returned null. For example, if note_edit_text is absent the
        // message names that id, not save_action.
        String resourceName = view.getResources().getResourceName(i);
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

    public final class SaveClickListener extends AbstractLambda implements ClickCallback {
        @Override
        public Object invoke(Object obj) {
            View it = (View) obj;
            Intrinsics.checkNotNullParameter(it, "it");
            BaseDialogFragment fragment = CreateNoteDialog.this;
            int i = CreateNoteDialog.NO_FLAGS;
            CharSequence text = ((CreateNoteDialogBinding) fragment.getBinding()).noteEditText.getText();
            // A null text counts as length 0. It then fails the range check and the click does
            // nothing.
            int length = text != null ? text.length() : 0;
            // Only notes of 1 to 20 characters are saved
            if (1 <= length && length < 21) {
                // With no listener set, the text is dropped, but the call after this block still
                // runs.
                ClickCallback<? super String, Unit> clickCallback = CreateNoteDialog.this.onSaveListener;
                if (clickCallback != null) {
                    // The length check guarantees non-empty text here, so String.valueOf never
                    // turns a null into the word "null".
                    Editable text2 = ((CreateNoteDialogBinding) CreateNoteDialog.this.getBinding()).noteEditText.getText();
                    clickCallback.invoke(String.valueOf(text2));
                }
                // Runs only for accepted lengths. Empty or over-long text skips it.
                i0(false, false);
            }
            return Unit.INSTANCE;
        }

        public SaveClickListener() {
            super(1);
        }
    }
}
