/*
 * Lists the notes of one type as centred chips and lets the user add and remove them. setupViews
 * reads the type from the intent, and both the live query in observeData and every new note use
 * it, so setupViews must run before observeData. Inserts and deletes go through the view model,
 * and the observed query then redraws the chips.
 */
package com.solvatra.bptrackerapp.ui.note

import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import app.model.NoteModel
import base.BaseTrackerActivity
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.solvatra.bptrackerapp.R
import databinding.ActivityUpdateNoteBinding
import e3.CreateNoteDialog
import notes.NoteAdapter
import viewmodel.NoteViewModel

/**
 * Edits the notes of one type ("ARG_TYPE"): the add action opens CreateNoteDialog, a chip's remove
 * control deletes that note.
 */
class UpdateNoteActivity : BaseTrackerActivity<ActivityUpdateNoteBinding>() {

    private val viewModel: NoteViewModel by viewModels()
    private lateinit var mAdapter: NoteAdapter
    /**
     * Stays 1 when the intent has no "ARG_TYPE".
     */
    private var type = 1

    override fun inflateBinding(): ActivityUpdateNoteBinding {
        return ActivityUpdateNoteBinding.inflate(layoutInflater)
    }

    override fun setupViews() {
        type = intent.getIntExtra("ARG_TYPE", 1)
        // Starts with an empty list. The observer supplies the rows.
        mAdapter = NoteAdapter(ArrayList(), true)
        // Clicking a chip deletes its note at once, with no confirmation. The observed list then
        // drops it.
        mAdapter.onItemClick = { note -> viewModel.delete(note) }
        getBinding().recyclerView.apply {
            layoutManager = FlexboxLayoutManager(context).apply {
                justifyContent = JustifyContent.CENTER
                alignItems = AlignItems.CENTER
            }
            adapter = mAdapter
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setToolbarTitle(getString(R.string.note_update_title))
    }

    override fun observeData() {
        // Observes the DAO through the view model's repository. The LiveData is tied to this
        // activity's lifecycle, so it delivers only while the activity is active and stops once it
        // is destroyed.
        viewModel.repository.recordDao.observeByType(type).observe(this) { list ->
            mAdapter.items = ArrayList(list)
            mAdapter.notifyDataSetChanged()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_update_note, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add_note -> {
                val dialog = CreateNoteDialog()
                // The listener is set before the dialog is shown, and the new note gets this
                // screen's type.
                dialog.onSaveListener = { text -> viewModel.insert(NoteModel(text, type)) }
                dialog.show(supportFragmentManager, "CreateNoteDialog")
                return true
            }
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
