/*
 * Inflates activity_main and keeps its root LinearLayout together with the bottom navigation bar
 * found inside it.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.solvatra.bptrackerapp.R;

/**
 * Views of layout activity_main (MainActivity).
 */
public final class ActivityMainBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final BottomNavigationView bottomNavigation;

    public ActivityMainBinding(LinearLayout rootView, BottomNavigationView bottomNavigation) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's XML layout parameters have nothing to resolve against, so
        // they take effect only once the root is added to a container. The cast fails if the
        // layout root is not a LinearLayout.
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.activity_main, null, false);
        return new ActivityMainBinding(root, root.findViewById(R.id.bottom_navigation));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
