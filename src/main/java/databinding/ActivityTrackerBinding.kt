/*
 * Inflates activity_tracker and exposes its value and pul value texts, date, status card,
 * description, and add and history buttons, each looked up once as the constructor runs.
 */
package databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.solvatra.bptrackerapp.R

/** Views of activity_tracker. */
class ActivityTrackerBinding(private val rootView: LinearLayout) : ViewBinding {
    /**
     * Lookups run top to bottom during construction. The first absent id throws
     * NullPointerException through !!, so the binding is either complete or never created.
     */
    val statusBackground: CardView = rootView.findViewById<CardView>(R.id.status_background)!!
    val statusText: TextView = rootView.findViewById<TextView>(R.id.status_text)!!
    val valueText: TextView = rootView.findViewById<TextView>(R.id.value_text)!!
    val pulValueText: TextView = rootView.findViewById<TextView>(R.id.pul_value_text)!!
    val dateText: TextView = rootView.findViewById<TextView>(R.id.date_text)!!
    val descText: TextView = rootView.findViewById<TextView>(R.id.desc_text)!!
    val addButton: Button = rootView.findViewById<Button>(R.id.add_button)!!
    val historyButton: Button = rootView.findViewById<Button>(R.id.history_button)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityTrackerBinding(inflater.inflate(R.layout.activity_tracker, null, false) as LinearLayout)
    }
}
