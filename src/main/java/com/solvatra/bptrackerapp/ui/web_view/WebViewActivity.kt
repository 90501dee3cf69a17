/*
 * Reads its title and page address from the intent and loads that address into the WebView. The up
 * button finishes the activity.
 */
package com.solvatra.bptrackerapp.ui.web_view

import android.view.MenuItem
import base.BaseTrackerActivity
import databinding.ActivityWebViewBinding

/** Shows the page of the "url" extra under the "title" extra. */
class WebViewActivity : BaseTrackerActivity<ActivityWebViewBinding>() {

    override fun inflateBinding(): ActivityWebViewBinding = ActivityWebViewBinding.inflate(layoutInflater)

    override fun setupViews() {
        setToolbarTitle(intent.getStringExtra("title"))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Without the "url" extra nothing is loaded. The title and the up button have already been
        // set.
        getBinding().webView.loadUrl(intent.getStringExtra("url") ?: return)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
