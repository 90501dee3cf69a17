/*
 * Shows the saved tracker entries from AddBloodViewModel in a RecyclerView and opens
 * AddBloodActivity to edit an entry when a row is tapped. setupViews creates the adapter and the
 * tap handler, and observeData fills that adapter from the view model's trackers flow. The adapter
 * is created only in setupViews, so setupViews has to run before observeData. Results coming back
 * from the edit screen are handled by HistoryResultCallback, not by this class.
 */
package com.solvatra.bptrackerapp.ui.tracker_history

import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import ads.NativeAdLoader
import base.BaseTrackerActivity
import callback.HistoryResultCallback
import com.solvatra.bptrackerapp.R
import com.solvatra.bptrackerapp.ui.tracker_add.AddBloodActivity
import databinding.ActivityHistoryBinding
import app.model.TrackerModel
import app.history.HistoryAdapter
import com.google.android.gms.ads.nativead.NativeAd
import viewmodel.AddBloodViewModel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class HistoryActivity: BaseTrackerActivity<ActivityHistoryBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    private val viewModel: AddBloodViewModel by viewModels()
    /**
     * Assigned only in setupViews; reading it through getAdapter before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mAdapter: HistoryAdapter

    /**
     * Registered as a property initializer because activity result launchers must be registered
     * before the activity reaches STARTED. Results from AddBloodActivity go to HistoryResultCallback.
     */
    private val addLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(),
        HistoryResultCallback(this)
    )

    override fun inflateBinding(): ActivityHistoryBinding {
        return ActivityHistoryBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        getBinding().recyclerView.apply {
            setHasFixedSize(true)
            // Inside apply, plain `this` is the RecyclerView, so the activity is qualified
            // explicitly. The click lambda gets the tapped TrackerModel and sends it under
            // "ARG_TRACKER" through addLauncher, so the edit result reaches HistoryResultCallback.
            this@HistoryActivity.mAdapter = HistoryAdapter(context) { model ->
                addLauncher.launch(
                    Intent(this@HistoryActivity, AddBloodActivity::class.java).apply {
                        putExtra("ARG_TRACKER", model)
                    }
                )
            }
            layoutManager = LinearLayoutManager(context)
            adapter = this@HistoryActivity.getAdapter()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setToolbarTitle(getString(R.string.text_history))
    }


    override fun loadNativeAd() {
        NativeAdLoader.loadAd("YOUR_NATIVE_AD_UNIT_ID", this, object : NativeAdLoader.Callback() {
            override fun onAdLoaded(nativeAd: NativeAd) {
                // The loaded ad goes into the bottom native container of this screen's layout.
                NativeAdLoader.showAd(getBinding().nativeBottom.adNativeContainer)
            }
        })
    }

    private fun getAdapter(): HistoryAdapter {
        return mAdapter
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when(item.itemId) {
            // This is the up arrow enabled in setupViews; it closes the screen without setting a
            // result.
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun observeData() {
        lifecycleScope.launch {
            // collectLatest drops handling of an older emission when a newer one arrives. Null
            // emissions are skipped, so the list and the empty view keep their previous state.
            viewModel.trackers.collectLatest { items ->
                if (items == null) return@collectLatest
                val list = items as ArrayList<TrackerModel>

                // The list is cleared before the new items are set, so each emission replaces the
                // whole content instead of appending to it.
                getAdapter().apply {
                    clear()
                    setItems(list)
                }

                // For example, an emitted empty list shows emptyView over the blank RecyclerView.
                getBinding().emptyView.visibility =
                    if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }


}
