/*
 * Shows blood sugar records from BloodSugarViewModel in a list that follows the database, because
 * observeData replaces the adapter's list on each emission. Each row shows the value, timing,
 * time, note tags and a category from HealthClassifier. The Add button and row clicks both start
 * the add screen through one launcher, whose result is ignored because the flow refreshes the
 * list.
 */
package com.solvatra.bptrackerapp.ui.blood_sugar_history

import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.glucose.MeasurementTiming
import app.health.HealthClassifier
import app.health.click
import app.model.BloodSugarModel
import base.BaseTrackerActivity
import com.solvatra.bptrackerapp.R
import com.solvatra.bptrackerapp.ui.blood_sugar_add.BloodSugarAddActivity
import databinding.ActivityBloodSugarHistoryBinding
import databinding.ItemBloodSugarHistoryBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import viewmodel.BloodSugarViewModel
import java.text.SimpleDateFormat

/** Lists every blood sugar record; Add opens the add screen, a row opens it on that record. */
class BloodSugarHistoryActivity : BaseTrackerActivity<ActivityBloodSugarHistoryBinding>() {

    /**
     * Scoped to the activity, so it survives rotation.
     */
    private val viewModel: BloodSugarViewModel by viewModels()
    private val mAdapter = RecordAdapter()

    /**
     * Registered as a property, which runs before the activity starts, as the result API requires.
     */
    private val addLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun inflateBinding(): ActivityBloodSugarHistoryBinding {
        return ActivityBloodSugarHistoryBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setToolbarTitle(getString(R.string.text_blood_sugar))
        getBinding().recyclerView.layoutManager = LinearLayoutManager(this)
        getBinding().recyclerView.adapter = mAdapter
    }

    override fun setupListeners() {
        getBinding().addButton.click {
            addLauncher.launch(Intent(this, BloodSugarAddActivity::class.java))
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
        lifecycleScope.launch {
            // Each emission is the whole table, so the list is replaced and fully rebound.
            viewModel.records.collectLatest { items ->
                mAdapter.items = items
                mAdapter.notifyDataSetChanged()
                // An empty table shows the empty view in place of the list.
                getBinding().emptyView.visibility = if (items.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    inner class RecordAdapter : RecyclerView.Adapter<RecordAdapter.Holder>() {
        var items: List<BloodSugarModel> = emptyList()

        inner class Holder(val binding: ItemBloodSugarHistoryBinding) : RecyclerView.ViewHolder(binding.root)

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(ItemBloodSugarHistoryBinding.inflate(layoutInflater, parent))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val model = items[position]
            // state is the MeasurementTiming index, so it must be 0 to 7. For example, state 2
            // gives Before_Eating and the third state_arrays label.
            val timing = MeasurementTiming.values()[model.state]
            // value is stored as text, so a non-numeric value throws here.
            val category = HealthClassifier.INSTANCE.getGlucoseCategory(model.value.toFloat(), timing, model.unit, this@BloodSugarHistoryActivity)
            holder.binding.apply {
                // For example, value 110 and unit mg/dL show as 110 mg/dL.
                valueText.text = model.value + " " + model.unit
                stateText.text = resources.getStringArray(R.array.state_arrays)[model.state]
                // Shows 24-hour time, then day/month/year, in the default time zone.
                dateText.text = SimpleDateFormat("HH:mm, dd/MM/yyyy").format(model.date)
                // Notes titled Morning and Home show as #Morning,#Home. A record with no notes
                // shows empty text.
                noteText.text = model.notes.joinToString(",") { "#" + it.title }
                statusText.text = category.title
                statusText.setTextColor(category.color)
                statusView.setCardBackgroundColor(category.color)
                // Set on each bind, replacing the listener from the row's previous use, so a
                // recycled row opens the record it now shows.
                root.click {
                    addLauncher.launch(Intent(this@BloodSugarHistoryActivity, BloodSugarAddActivity::class.java).apply {
                        putExtra("ARG_TRACKER", model)
                    })
                }
            }
        }
    }
}
