/*
 * Inflates fragment_home and exposes its ScrollView root, a nested ad container binding, a plain
 * View under native_info_ads, and five HomeView tiles. All lookups happen once inside inflate,
 * left to right in argument order. The results are then fixed in final fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import com.solvatra.bptrackerapp.R;
import com.solvatra.bptrackerapp.ui.main.home.HomeView;

/**
 * Views of layout fragment_home (HomeFragment).
 */
public final class FragmentHomeBinding implements ViewBinding {
    public final ScrollView rootView;
    public final AdsNativeContainerBinding adsNativeContainer;
    public final View nativeInfoAds;
    public final HomeView trackerView;
    public final HomeView weightBmiView;
    public final HomeView foodBloodSugarView;
    public final HomeView foodHeartRateView;
    public final HomeView foodScannerView;

    public FragmentHomeBinding(ScrollView rootView, AdsNativeContainerBinding adsNativeContainer, View nativeInfoAds,
                               HomeView trackerView, HomeView weightBmiView, HomeView foodBloodSugarView,
                               HomeView foodHeartRateView, HomeView foodScannerView) {
        this.rootView = rootView;
        this.adsNativeContainer = adsNativeContainer;
        this.nativeInfoAds = nativeInfoAds;
        this.trackerView = trackerView;
        this.weightBmiView = weightBmiView;
        this.foodBloodSugarView = foodBloodSugarView;
        this.foodHeartRateView = foodHeartRateView;
        this.foodScannerView = foodScannerView;
    }

    public static FragmentHomeBinding inflate(LayoutInflater inflater) {
        ScrollView root = (ScrollView) inflater.inflate(R.layout.fragment_home, null, false);
        // Java evaluates arguments left to right, so the nested binding is built before any tile
        // is found. If ads_native_container is absent, bind throws NullPointerException and no
        // binding is returned. Each HomeView result is cast implicitly, so an id that names a
        // different view type throws ClassCastException.
        return new FragmentHomeBinding(root, AdsNativeContainerBinding.bind(root.findViewById(R.id.ads_native_container)),
                root.findViewById(R.id.native_info_ads), root.findViewById(R.id.tracker_view),
                root.findViewById(R.id.weight_bmi_view), root.findViewById(R.id.food_blood_sugar_view),
                root.findViewById(R.id.food_heart_rate_view), root.findViewById(R.id.food_scanner_view));
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
