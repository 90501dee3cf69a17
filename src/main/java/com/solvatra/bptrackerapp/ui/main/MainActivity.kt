/*
 * Switches the bottom navigation between the home, info and settings fragments. Each switch writes
 * the tab's mode, replaces the fragment in R.id.fragment_container and then rebuilds the options
 * menu, so the menu is always built after the new mode is set. When the data is initialised, it
 * also asks both interstitial loaders to load.
 */
package com.solvatra.bptrackerapp.ui.main

import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import app.interstitial.HomeInterstitial
import app.interstitial.InfoInterstitial
import base.BaseTrackerActivity
import com.solvatra.bptrackerapp.R
import com.solvatra.bptrackerapp.ui.main.home.HomeFragment
import com.solvatra.bptrackerapp.ui.main.info.InfoFragment
import com.solvatra.bptrackerapp.ui.main.setting.SettingFragment
import databinding.ActivityMainBinding
import viewmodel.AddBloodViewModel

/**
 * Hosts the three tabs. The tab's mode (0 home, 1 info, 2 settings) goes into the activity-scoped
 * view model, which the fragments read when the options menu is rebuilt.
 */
class MainActivity : BaseTrackerActivity<ActivityMainBinding>() {

    private val viewModel: AddBloodViewModel by viewModels()

    override fun inflateBinding(): ActivityMainBinding = ActivityMainBinding.inflate(layoutInflater)

    override fun setupViews() {
        setToolbarTitle(getString(R.string.title_app))
        // After a recreation the fragment manager restores the tab that was showing, so a new home
        // tab is added only when the container is empty.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            showTab(0, HomeFragment())
        }
    }

    override fun setupListeners() {
        getBinding().bottomNavigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_home -> showTab(0, HomeFragment())
                R.id.nav_info -> showTab(1, InfoFragment())
                else -> showTab(2, SettingFragment())
            }
            // Returning true marks the tapped item as selected in the bottom navigation.
            true
        }
    }

    override fun initData() {
        HomeInterstitial.loadAd(HomeInterstitial.INSTANCE, "MainActivity", this, null, 4)
        InfoInterstitial.loadAd(InfoInterstitial.INSTANCE, "MainActivity", this, null, 4)
    }

    private fun showTab(mode: Int, fragment: Fragment) {
        // Set before the transaction and the menu rebuild, so code that reads mode during them
        // sees the new tab.
        viewModel.mode.value = mode
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        invalidateOptionsMenu()
    }
}
