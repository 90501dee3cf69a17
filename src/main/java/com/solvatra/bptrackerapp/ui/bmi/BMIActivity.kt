/*
 * Lets the user enter height and weight, shows the BMI and its category while they type, and saves
 * the pair either as a new record or as an update of the record picked from the history list.
 * selectedRecord decides which of the two happens. loadRecord sets it and clearSelection resets
 * it, and both rebuild the options menu, so the delete action follows it. The profile flow fills
 * the form once, and the records flow refills the history list on every change. Notes picked in
 * SelectNoteDialog stay in notes until the next save or deletion.
 */
package com.solvatra.bptrackerapp.ui.bmi

import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.bmi.history.BmiHistoryAdapter
import app.health.HealthClassifier
import app.health.UnitSettings
import app.health.click
import app.model.BmiModel
import app.model.NoteModel
import base.BaseTrackerActivity
import com.solvatra.bptrackerapp.R
import databinding.ActivityBmiBinding
import deletedialog.DeleteConfirmDialog
import e3.SelectNoteDialog
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import viewmodel.BmiViewModel
import java.util.Date

/**
 * Weight and height with their BMI and category, saved as a record; the records are listed
 * below, and a row's edit icon loads that record into the form.
 */
class BMIActivity : BaseTrackerActivity<ActivityBmiBinding>() {

    private val viewModel: BmiViewModel by viewModels()
    /**
     * Set in setupViews. The collectors in observeData call into it, so they rely on setupViews
     * having run first.
     */
    private lateinit var mAdapter: BmiHistoryAdapter
    /**
     * Notes attached to the next save. They are replaced by the dialog's selection or by a loaded
     * record's notes, and emptied by clearSelection.
     */
    private var notes = ArrayList<NoteModel>()
    /**
     * Non-null while an existing record is being edited. Saving then updates instead of inserting,
     * and the delete item is shown.
     */
    private var selectedRecord: BmiModel? = null

    override fun inflateBinding(): ActivityBmiBinding {
        return ActivityBmiBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setToolbarTitle(getString(R.string.text_weight_amp_bmi))
        // Tapping a history row's edit icon loads that record into the form, which puts the screen
        // into edit mode.
        mAdapter = BmiHistoryAdapter(this) { model -> loadRecord(model) }
        getBinding().recyclerView.layoutManager = LinearLayoutManager(this)
        getBinding().recyclerView.adapter = mAdapter
        // Shows the unit labels straight away. observeData shows them again once the profile has
        // been applied.
        showUnits()
    }

    override fun setupListeners() {
        // Every change to either field recomputes the result. updateResults ignores input that is
        // incomplete.
        getBinding().heightEditText.doAfterTextChanged { updateResults() }
        getBinding().weightEditText.doAfterTextChanged { updateResults() }
        getBinding().noteAction.click {
            val dialog = SelectNoteDialog.newInstance(notes, 2)
            dialog.show(supportFragmentManager, "SelectNoteDialog")
            // The selection replaces the current list rather than being merged into it.
            dialog.onNotesSelected = { notes = it }
        }
        getBinding().saveButton.click {
            // The record stores the text as typed, not the parsed float. The parsing only checks
            // that both values are usable.
            val height = getBinding().heightEditText.text.toString()
            val weight = getBinding().weightEditText.text.toString()
            val heightValue = height.toFloatOrNull()
            val weightValue = weight.toFloatOrNull()
            // A blank or zero height or weight gives no BMI and is not saved
            if (heightValue == null || heightValue == 0f || weightValue == null || weightValue == 0f) return@click
            val record = selectedRecord
            if (record != null) {
                // An edit keeps the record's id and original date. Only the values and the notes
                // change.
                viewModel.update(BmiModel(record.bmiId, height, weight, record.date, notes))
            } else {
                // A new record gets id 0 and the current time as its date.
                viewModel.insert(BmiModel(0, height, weight, Date(), notes))
            }
            // After either kind of save the screen leaves edit mode, but the entered values stay
            // in the fields.
            clearSelection()
        }
    }

    override fun observeData() {
        lifecycleScope.launch {
            // The profile gives the units (set by the view model) and the first values of the form
            viewModel.profile.collectLatest { list ->
                list.firstOrNull()?.let {
                    // Profile values fill the form only when no record is loaded, so they never
                    // overwrite a record being edited.
                    if (selectedRecord == null) {
                        getBinding().heightEditText.setText(it.height)
                        getBinding().weightEditText.setText(it.weight)
                    }
                }
                showUnits()
                updateResults()
                // Redraws every history row after the profile has been applied.
                mAdapter.notifyDataSetChanged()
                // Cancels this launched coroutine, so only the profile's first emission is
                // handled. Later profile changes never reset the form.
                coroutineContext.cancel()
            }
        }
        lifecycleScope.launch {
            viewModel.records.collectLatest { items ->
                mAdapter.clear()
                mAdapter.setItems(items)
            }
        }
    }

    private fun showUnits() {
        getBinding().heightUnitText.text = UnitSettings.heightUnit
        getBinding().weightUnitText.text = UnitSettings.weightUnit
    }

    /** Shows the BMI of the entered values and its category; nothing changes without a height and a weight. */
    private fun updateResults() {
        val height = getBinding().heightEditText.text.toString()
        val weight = getBinding().weightEditText.text.toString()
        val heightValue = height.toFloatOrNull()
        val weightValue = weight.toFloatOrNull()
        // A zero value is rejected along with an unparsable one, so the BMI is never computed from
        // a zero height or weight.
        if (heightValue == null || heightValue == 0f || weightValue == null || weightValue == 0f) return
        // The BMI comes from a temporary BmiModel built from the field text. That model is never
        // saved.
        val bmi = BmiModel(0, height, weight, Date(), ArrayList()).bmi()
        val category = HealthClassifier.INSTANCE.getBmiCategory(bmi, this)
        // The label, a colon and the value are joined as text. For example, a BMI of 22.5 shows
        // the BMI label followed by ": 22.5".
        getBinding().bmiValueText.text = getString(R.string.text_bmi) + ": " + bmi
        getBinding().statusText.text = category.title
        getBinding().descText.text = category.desc
        getBinding().statusBackground.setCardBackgroundColor(category.color)
    }

    private fun loadRecord(model: BmiModel) {
        selectedRecord = model
        notes = model.notes
        getBinding().heightEditText.setText(model.height)
        getBinding().weightEditText.setText(model.weight)
        setToolbarTitle(getString(R.string.text_edit_record))
        invalidateOptionsMenu()
    }

    private fun clearSelection() {
        selectedRecord = null
        // A fresh list, so the next new record does not share a list object with the record just
        // saved.
        notes = ArrayList()
        setToolbarTitle(getString(R.string.text_weight_amp_bmi))
        invalidateOptionsMenu()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // invalidateOptionsMenu makes this run again, so the delete item appears only while a
        // record is selected.
        if (selectedRecord != null) {
            menuInflater.inflate(R.menu.delete_blood_menu, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_delete -> {
                // With nothing selected, the tap is consumed and nothing happens.
                val record = selectedRecord ?: return true
                val dialog = DeleteConfirmDialog()
                dialog.show(supportFragmentManager, "DeleteConfirmDialog")
                // record was captured before the dialog opened, so the record deleted is the one
                // that was selected when delete was tapped.
                dialog.onConfirm = {
                    viewModel.delete(record)
                    clearSelection()
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
