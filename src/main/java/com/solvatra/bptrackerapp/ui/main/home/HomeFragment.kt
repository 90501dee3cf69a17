/*
 * Home screen with five feature cards built from InfoModel values, each tagged with an index from
 * 0 to 4. bindCards fills the cards, fetches the activity-scoped AddBloodViewModel and turns on
 * the options menu, so onCreateOptionsMenu relies on bindCards having run first. Three cards send
 * their clicks through HomeInterstitial with a listener built from this fragment, and two open
 * ComingSoonDialog. The remote config flag native_ads_home controls both the native ad view's
 * visibility and the ad loading on resume.
 */
package com.solvatra.bptrackerapp.ui.main.home

import android.app.Activity
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import base.BaseTrackerFragment
import com.solvatra.bptrackerapp.R
import com.solvatra.bptrackerapp.ui.main.MainActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import databinding.FragmentHomeBinding
import dialog.ComingSoonDialog
import app.interstitial.HomeInterstitial
import ads.NativeAdLoader
import app.model.InfoModel
import app.health.ViewClickBinder
import viewmodel.AddBloodViewModel

class HomeFragment : BaseTrackerFragment<FragmentHomeBinding>() {

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (isAdded) {
            // The menu is cleared and the toolbar title reset only when the shared mode is 0. Any
            // other mode, or a detached fragment, leaves both unchanged. The cast assumes the host
            // is MainActivity.
            if ((viewModel as AddBloodViewModel).mode.value == 0) {
                menu.clear()
                (activity as MainActivity).setToolbarTitle(getString(R.string.title_app))
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Both the flag and an existing NativeAdLoader.adLoader are needed. If either is missing,
        // loading is skipped on that resume.
        if (FirebaseRemoteConfig.getInstance().getBoolean("native_ads_home") && NativeAdLoader.adLoader != null) {
            val container = binding.adsNativeContainer.adNativeContainer
            NativeAdLoader.load(container)
        }
    }

    override fun initData() {

    }

    override fun createBinding(): FragmentHomeBinding {
        return FragmentHomeBinding.inflate(layoutInflater)
    }

    override fun setClickListeners() {
        // The scanner and heart-rate cards open the same dialog under one tag.
        ViewClickBinder.setOnClick(binding.foodScannerView) {
            ComingSoonDialog().show(parentFragmentManager, "ComingSoonDialog")
        }
        ViewClickBinder.setOnClick(binding.foodHeartRateView) {
            ComingSoonDialog().show(parentFragmentManager, "ComingSoonDialog")
        }

        ViewClickBinder.setOnClick(binding.trackerView) {
            // The tracker, weight and blood sugar cards share the "InfoClick" placement and differ
            // only in their listener. The "context as Activity" cast throws if the fragment is
            // detached, since context is then null.
            HomeInterstitial.INSTANCE.showAd("InfoClick", context as Activity, OpenTrackerListener(this))
        }

        ViewClickBinder.setOnClick(binding.weightBmiView) {
            HomeInterstitial.INSTANCE.showAd("InfoClick", context as Activity, OpenBmiListener(this))
        }

        ViewClickBinder.setOnClick(binding.foodBloodSugarView) {
            HomeInterstitial.INSTANCE.showAd("InfoClick", context as Activity, OpenBloodSugarHistoryListener(this))
        }
    }

    override fun bindCards() {
        if (FirebaseRemoteConfig.getInstance().getBoolean("native_ads_home")) {
            binding.nativeInfoAds.visibility = View.VISIBLE
        }

        // Scoping to the activity shares one view model instance with every other requester in
        // that activity.
        viewModel = ViewModelProvider(requireActivity()).get(AddBloodViewModel::class.java)

        setHasOptionsMenu(true)

        with(binding.trackerView) {
            // The last argument is the card index. InfoView.bind shifts the cloud image 20 pixels
            // left per index, so index 4 ends at -80. context!! throws if the fragment is
            // detached.
            bindCard(InfoModel(getString(R.string.text_blood_pressure), ContextCompat.getColor(this@HomeFragment.context!!, R.color.colorInfo1), R.drawable.ic_baseline_timer_24, arrayListOf()), 0)
        }

        with(binding.weightBmiView) {
            bindCard(InfoModel(getString(R.string.text_weight_amp_bmi), ContextCompat.getColor(this@HomeFragment.context!!, R.color.colorInfo2), R.drawable.ic_baseline_scale_24, arrayListOf()), 1)
        }

        with(binding.foodBloodSugarView) {
            bindCard(InfoModel(getString(R.string.text_blood_sugar), ContextCompat.getColor(this@HomeFragment.context!!, R.color.colorInfo3), R.drawable.ic_baseline_bloodtype_24, arrayListOf()), 2)
        }

        with(binding.foodHeartRateView) {
            bindCard(InfoModel(getString(R.string.text_heart_rate), ContextCompat.getColor(this@HomeFragment.context!!, R.color.colorInfo4), R.drawable.ic_baseline_heart_broken_24, arrayListOf()), 3)
        }

        with(binding.foodScannerView) {
            bindCard(InfoModel(getString(R.string.text_food_scanner), ContextCompat.getColor(this@HomeFragment.context!!, R.color.colorInfo5), R.drawable.ic_baseline_qr_code_scanner_24, arrayListOf()), 4)
        }
    }
}
