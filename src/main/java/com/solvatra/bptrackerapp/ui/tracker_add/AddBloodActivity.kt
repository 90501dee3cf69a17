/*
 * Collects a reading's three values, its date and time and its notes, shows the category of the
 * entered pair while typing, and saves through the view model before closing. initData picks the
 * mode from the "ARG_TRACKER" extra. With a record, it fills the form, calendar and notes from it,
 * and saving updates that record; without one, saving inserts a new reading. The pickers change
 * calendar in place, and showDateTime redraws both labels from it.
 */
package com.solvatra.bptrackerapp.ui.tracker_add

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import androidx.core.widget.doAfterTextChanged
import app.health.HealthClassifier
import app.health.click
import app.model.NoteModel
import app.model.TrackerModel
import base.BaseTrackerActivity
import com.solvatra.bptrackerapp.R
import databinding.ActivityAddBloodBinding
import deletedialog.DeleteConfirmDialog
import e3.SelectNoteDialog
import viewmodel.AddBloodViewModel
import java.text.SimpleDateFormat
import java.util.Calendar

/** Adds a blood pressure reading, or edits the one passed as "ARG_TRACKER". */
class AddBloodActivity : BaseTrackerActivity<ActivityAddBloodBinding>() {

    private val viewModel: AddBloodViewModel by viewModels()
    /**
     * Starts at the current moment, so a new reading is dated now unless a picker or the edited
     * record changes it.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private var notes = ArrayList<NoteModel>()
    /**
     * Set in initData. Non-null means that saving updates this record and that deleting is
     * possible.
     */
    private var selectedRecord: TrackerModel? = null

    override fun inflateBinding(): ActivityAddBloodBinding {
        return ActivityAddBloodBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun setupListeners() {
        getBinding().sysEditText.doAfterTextChanged { updateResults() }
        getBinding().diaEditText.doAfterTextChanged { updateResults() }
        getBinding().timeText.click {
            // Opens at calendar's current hour and minute. Passing false selects the 12-hour
            // clock.
            TimePickerDialog(this, { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                showDateTime()
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show()
        }
        getBinding().dateText.click {
            DatePickerDialog(this, { _, year, month, day ->
                calendar.set(year, month, day)
                showDateTime()
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
        }
        getBinding().noteAction.click {
            val dialog = SelectNoteDialog.newInstance(notes, 1)
            dialog.show(supportFragmentManager, "SelectNoteDialog")
            // The selection replaces the current notes.
            dialog.onNotesSelected = { notes = it }
        }
        getBinding().saveButton.click {
            val sys = getBinding().sysEditText.text.toString().toIntOrNull()
            val dia = getBinding().diaEditText.text.toString().toIntOrNull()
            // The pulse must be present to save, but it plays no part in the category.
            val pul = getBinding().pulEditText.text.toString().toIntOrNull()
            // A reading with an empty field cannot be classified and is not saved
            if (sys == null || dia == null || pul == null) return@click
            val record = selectedRecord
            if (record != null) {
                // An edit keeps the record's id and takes whatever date and time calendar now
                // holds.
                viewModel.update(TrackerModel(record.trackerId, sys, dia, pul, calendar.time, notes))
            } else {
                viewModel.insert(TrackerModel(0, sys, dia, pul, calendar.time, notes))
            }
            // The result is set before finishing, so a caller that uses an activity result
            // launcher receives OK.
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun initData() {
        // Null when the screen is opened to add a reading.
        val record = intent.getParcelableExtra<TrackerModel>("ARG_TRACKER")
        selectedRecord = record
        if (record != null) {
            setToolbarTitle(getString(R.string.text_edit_record))
            // Copying the record's date keeps its time as well, so a save without using the
            // pickers preserves the original moment.
            calendar.time = record.date
            notes = record.notes
            getBinding().sysEditText.setText(record.sys.toString())
            getBinding().diaEditText.setText(record.dia.toString())
            getBinding().pulEditText.setText(record.pul.toString())
        } else {
            setToolbarTitle(getString(R.string.text_blood_pressure))
        }
        // Runs in both modes, so the labels show either the current moment or the record's time.
        showDateTime()
    }

    /** Shows the category of the entered pair; nothing changes while a value is missing. */
    private fun updateResults() {
        // Both values must parse as integers. Otherwise the category shown before stays on screen.
        val sys = getBinding().sysEditText.text.toString().toIntOrNull() ?: return
        val dia = getBinding().diaEditText.text.toString().toIntOrNull() ?: return
        val category = HealthClassifier.INSTANCE.getBloodPressureCategory(sys, dia, this)
        getBinding().statusText.text = category.title
        getBinding().statusBackground.setCardBackgroundColor(category.color)
    }

    private fun showDateTime() {
        // Both labels read the same calendar, each with its own pattern, so they always show the
        // same moment.
        getBinding().timeText.text = SimpleDateFormat("HH:mm").format(calendar.time)
        getBinding().dateText.text = SimpleDateFormat("dd/MM/yyyy").format(calendar.time)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Checks the extra rather than selectedRecord, so the item depends on how the screen was
        // opened.
        if (intent.hasExtra("ARG_TRACKER")) {
            menuInflater.inflate(R.menu.delete_blood_menu, menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.action_delete -> {
                // If the extra could not be read as a record, the tap does nothing.
                val record = selectedRecord ?: return true
                val dialog = DeleteConfirmDialog()
                dialog.show(supportFragmentManager, "DeleteConfirmDialog")
                // The deletion and the closing happen only in the confirm callback.
                dialog.onConfirm = {
                    viewModel.delete(record)
                    finish()
                }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }
}
