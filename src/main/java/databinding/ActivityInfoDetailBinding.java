/*
 * Inflates activity_info_detail and keeps its ScrollView root together with the LinearLayout found
 * under description_container.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.solvatra.bptrackerapp.R;

/**
 * Views of layout activity_info_detail (InfoDetailActivity).
 */
public final class ActivityInfoDetailBinding implements ViewBinding {
    public final ScrollView rootView;
    public final LinearLayout descriptionContainer;

    public ActivityInfoDetailBinding(ScrollView rootView, LinearLayout descriptionContainer) {
        this.rootView = rootView;
        this.descriptionContainer = descriptionContainer;
    }

    public static ActivityInfoDetailBinding inflate(LayoutInflater inflater) {
        ScrollView root = (ScrollView) inflater.inflate(R.layout.activity_info_detail, null, false);
        // The findViewById result is not checked, so descriptionContainer is null if the id is
        // absent. A view of another type under that id throws ClassCastException at this
        // assignment, through the inferred cast.
        return new ActivityInfoDetailBinding(root, root.findViewById(R.id.description_container));
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
