/*
 * Inflates dialog_coming_soon and keeps its root together with its single OK button.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.solvatra.bptrackerapp.R;

/**
 * Views of layout dialog_coming_soon (ComingSoonDialog).
 */
public final class DialogComingSoonBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final AppCompatButton okAction;

    public DialogComingSoonBinding(LinearLayout rootView, AppCompatButton okAction) {
        this.rootView = rootView;
        this.okAction = okAction;
    }

    public static DialogComingSoonBinding inflate(LayoutInflater inflater) {
        // The layout is inflated with no parent and not attached, so the caller decides where the
        // root goes. The cast throws if the layout root is not a LinearLayout, and okAction is
        // null if ok_action is absent.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.dialog_coming_soon, null, false);
        return new DialogComingSoonBinding(root, root.findViewById(R.id.ok_action));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
