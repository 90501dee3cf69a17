/*
 * Builds a plain alert dialog. Its add button calls onAddClick and its cancel button only closes
 * it.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.solvatra.bptrackerapp.R

/** Shown when there are no readings yet; the add button runs onAddClick. */
class AskToAddDataDialog : DialogFragment() {

    /**
     * Set by the screen that shows the dialog and not saved with the fragment. While it is null,
     * add only closes the dialog.
     */
    var onAddClick: (() -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext())
            .setMessage(R.string.text_ask_to_add_data)
            .setPositiveButton(R.string.text_add) { _, _ -> onAddClick?.invoke() }
            .setNegativeButton(R.string.text_cancel, null)
            .create()
    }
}
