/*
 * The click extension goes through setOnClick. Each call replaces the view's earlier click
 * listener.
 */
package app.health

import android.view.View

/** Sets a view's click listener from a function that receives the clicked view. */
object ViewClickBinder {

    @JvmStatic
    fun setOnClick(view: View, action: (View) -> Unit) {
        view.setOnClickListener { action(it) }
    }
}

fun View.click(action: (View) -> Unit) = ViewClickBinder.setOnClick(this, action)
