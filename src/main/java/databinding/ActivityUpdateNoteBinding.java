/*
 * Inflates activity_update_note and keeps its root together with the RecyclerView found under the
 * id recyclerView.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.solvatra.bptrackerapp.R;

/**
 * Views of layout activity_update_note (UpdateNoteActivity).
 */
public final class ActivityUpdateNoteBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final RecyclerView recyclerView;

    public ActivityUpdateNoteBinding(LinearLayout rootView, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    public static ActivityUpdateNoteBinding inflate(LayoutInflater inflater) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_update_note, null, false);
        // This layout names its list recyclerView in camel case, unlike the recycler_view used by
        // the BMI and history layouts, so a lookup copied from those would not match. An unmatched
        // id leaves the field null, with no error here.
        return new ActivityUpdateNoteBinding(root, root.findViewById(R.id.recyclerView));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
