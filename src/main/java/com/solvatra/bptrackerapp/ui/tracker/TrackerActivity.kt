/*
 * Shows the newest blood pressure reading, with its category colour, pulse and time, and opens the
 * add and history screens. observeData starts two coroutines. One checks for a database with no
 * data. The other follows the view model's trackers and redraws the status card from the reading
 * with the latest date. The add screen's result is ignored; the card refreshes because the
 * trackers flow emits again.
 */
package com.solvatra.bptrackerapp.ui.tracker

import android.content.Intent
import android.view.MenuItem
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.health.HealthClassifier
import app.health.click
import app.tracker.checks.CheckNoDataCoroutine
import base.BaseTrackerActivity
import com.solvatra.bptrackerapp.R
import com.solvatra.bptrackerapp.ui.tracker_add.AddBloodActivity
import com.solvatra.bptrackerapp.ui.tracker_history.HistoryActivity
import databinding.ActivityTrackerBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import viewmodel.AddBloodViewModel
import java.text.SimpleDateFormat

/** Blood pressure screen: the latest reading with its category, and the way to add and list readings. */
class TrackerActivity : BaseTrackerActivity<ActivityTrackerBinding>() {

    val viewModel: AddBloodViewModel by viewModels()

    /**
     * Registered as a property initialiser, before the activity reaches the started state, as the
     * activity result API requires. The result callback does nothing.
     */
    val addBloodLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun inflateBinding(): ActivityTrackerBinding {
        return ActivityTrackerBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setToolbarTitle(getString(R.string.text_blood_pressure))
    }

    override fun setupListeners() {
        getBinding().addButton.click {
            addBloodLauncher.launch(Intent(this, AddBloodActivity::class.java))
        }
        getBinding().historyButton.click {
            startActivity(Intent(this, HistoryActivity::class.java))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun observeData() {
        // Offers to add a reading when the database has none
        lifecycleScope.launch {
            // Runs in its own coroutine, so the check runs alongside the trackers collection.
            CheckNoDataCoroutine(this@TrackerActivity).run(this)
        }
        lifecycleScope.launch {
            viewModel.trackers.collectLatest { items ->
                val latest = items.maxByOrNull { it.date }
                if (latest == null) {
                    // With no readings the card is hidden. The next emission that has a reading
                    // shows it again.
                    getBinding().statusBackground.visibility = View.GONE
                    return@collectLatest
                }
                val category = HealthClassifier.INSTANCE.getBloodPressureCategory(latest.sys, latest.dia, this@TrackerActivity)
                getBinding().apply {
                    statusBackground.visibility = View.VISIBLE
                    statusBackground.setCardBackgroundColor(category.color)
                    // For example, sys 120 and dia 80 are shown as "120/80".
                    valueText.text = "${latest.sys}/${latest.dia}"
                    pulValueText.text = getString(R.string.text_pulse) + ": " + latest.pul
                    // Formatted with the default locale and time zone, with the 24-hour time
                    // before the date.
                    dateText.text = SimpleDateFormat("HH:mm, dd/MM/yyyy").format(latest.date)
                    statusText.text = category.title
                    descText.text = category.desc
                }
            }
        }
    }
}
