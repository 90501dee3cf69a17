/*
 * Wraps only the scanner layout's RelativeLayout root, giving that screen a binding with no child
 * views. The constructor stores the root as given.
 */
package databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Root of layout activity_food_scanner (FoodScannerActivity).
 */
public final class FoodScannerBinding implements ViewBinding {
    public final RelativeLayout rootView;

    public FoodScannerBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
