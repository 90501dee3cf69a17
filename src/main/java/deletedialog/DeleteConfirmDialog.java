/*
 * Shows an AlertDialog asking the user to confirm a deletion. The positive button runs onConfirm,
 * and the negative button only closes the dialog.
 */
package deletedialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.solvatra.bptrackerapp.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Asks before a record is deleted; the delete button runs onConfirm. */
public final class DeleteConfirmDialog extends DialogFragment {
    /**
     * Whoever shows the dialog assigns this before a click. It is a plain field, not kept in saved
     * state, so a fragment the framework recreates starts with null and the delete button then
     * just closes the dialog.
     */
    public Function0<Unit> onConfirm;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(R.string.text_delete_record_confirm)
                .setPositiveButton(R.string.text_delete, (dialog, which) -> {
                    if (onConfirm != null) {
                        onConfirm.invoke();
                    }
                })
                .setNegativeButton(R.string.text_cancel, null)
                .create();
    }
}
