/*
 * The dialog's view comes from createBinding in onCreateView. Once the view exists, setupViews and
 * then setupData run, and onDismissed follows the framework's dismiss handling. getBinding returns
 * null before onCreateView.
 */
package base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.viewbinding.ViewBinding;

/** Base of the app's dialogs: the binding's root is the dialog content, then the setup hooks run. */
public abstract class BaseDialogFragment extends DialogFragment {
    private ViewBinding binding;

    /**
     * Takes no inflater, so the subclass must inflate the binding itself.
     */
    public abstract ViewBinding createBinding();

    public ViewBinding getBinding() {
        return binding;
    }

    public void setupViews() {
    }

    public void setupData() {
    }

    public void onDismissed() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = createBinding();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up before data, so setupData can fill them.
        setupViews();
        setupData();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after super, so the dialog is already dismissing.
        onDismissed();
    }
}
