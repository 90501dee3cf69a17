/*
 * Supplies this dialog's view binding and button handling to BaseDialogFragment, which holds the
 * binding that setupViews reads back through getBinding and casts to its own type.
 */
package dialog;

import androidx.viewbinding.ViewBinding;

import base.BaseDialogFragment;

import databinding.DialogComingSoonBinding;

/**
 * Tells that a feature is not available yet; OK closes it.
 */
public final class ComingSoonDialog extends BaseDialogFragment {
    @Override
    public ViewBinding createBinding() {
        return DialogComingSoonBinding.inflate(getLayoutInflater());
    }

    @Override
    public void setupViews() {
        ((DialogComingSoonBinding) getBinding()).okAction.setOnClickListener(view -> dismiss());
    }
}
