/*
 * Reads the InfoModel passed as "ARG_INFO_MODEL" and adds one TextView per description to the
 * description container, in the order of the list. The up button finishes the activity.
 */
package com.solvatra.bptrackerapp.ui.main.info_detail

import android.view.MenuItem
import android.widget.TextView
import app.model.InfoModel
import base.BaseTrackerActivity
import databinding.ActivityInfoDetailBinding

/** Shows an info card's title and each of its descriptions. */
class InfoDetailActivity : BaseTrackerActivity<ActivityInfoDetailBinding>() {

    override fun inflateBinding(): ActivityInfoDetailBinding = ActivityInfoDetailBinding.inflate(layoutInflater)

    override fun setupViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Without the extra the screen keeps its up button but shows no title and no text.
        val info = intent.getParcelableExtra<InfoModel>("ARG_INFO_MODEL") ?: return
        setToolbarTitle(info.title)
        for (description in info.descriptions) {
            val text = TextView(this)
            text.text = description
            // Only a bottom padding of 24 pixels separates one description from the next.
            text.setPadding(0, 0, 0, 24)
            getBinding().descriptionContainer.addView(text)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
