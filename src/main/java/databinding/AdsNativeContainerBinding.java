/*
 * Wraps the root of an included ads_native_container layout together with the FrameLayout found
 * under ad_native_container.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.solvatra.bptrackerapp.R;

/**
 * Views of layout ads_native_container, bound from the root of its include.
 */
public final class AdsNativeContainerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout adNativeContainer;

    public AdsNativeContainerBinding(LinearLayout rootView, FrameLayout adNativeContainer) {
        this.rootView = rootView;
        this.adNativeContainer = adNativeContainer;
    }

    public static AdsNativeContainerBinding bind(View view) {
        // view must be the LinearLayout root of the include. Passing null gives a null cast and
        // then a NullPointerException from findViewById.
        return new AdsNativeContainerBinding((LinearLayout) view, view.findViewById(R.id.ad_native_container));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
