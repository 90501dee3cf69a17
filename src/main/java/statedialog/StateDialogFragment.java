/*
 * Builds a single-choice AlertDialog over a string array with the argument's index preselected. It
 * hands the tapped index to the optional callback and then closes.
 */
package statedialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.solvatra.bptrackerapp.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Lists the measurement timings of R.array.state_arrays with the one in "ARG_STATE" checked. A
 * choice goes to onStateSelected and closes the dialog.
 */
public final class StateDialogFragment extends DialogFragment {
    public Function1<? super Integer, Unit> onStateSelected;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws if no argument bundle was set. A missing key falls back to index
        // 0.
        int state = requireArguments().getInt("ARG_STATE", 0);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.text_state)
                .setSingleChoiceItems(R.array.state_arrays, state, (dialog, which) -> {
                    // which is the tapped row's index in the array, for example 2 for the third
                    // entry.
                    if (onStateSelected != null) {
                        onStateSelected.invoke(which);
                    }
                    dismiss();
                })
                .create();
    }
}
