/*
 * Inflates one blood sugar history row and exposes its value, state, date, note and status views.
 * Each is resolved with !!, so an absent id throws during construction.
 */
package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.solvatra.bptrackerapp.R

/** Views of item_blood_sugar_history. */
class ItemBloodSugarHistoryBinding(private val rootView: LinearLayout) : ViewBinding {
    val valueText: TextView = rootView.findViewById<TextView>(R.id.value_text)!!
    val stateText: TextView = rootView.findViewById<TextView>(R.id.state_text)!!
    val dateText: TextView = rootView.findViewById<TextView>(R.id.date_text)!!
    val noteText: TextView = rootView.findViewById<TextView>(R.id.note_text)!!
    val statusView: CardView = rootView.findViewById<CardView>(R.id.status_view)!!
    val statusText: TextView = rootView.findViewById<TextView>(R.id.status_text)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * parent lets the root's width and height resolve against the list's container.
         * attachToRoot false leaves the job of adding the row to RecyclerView itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup) =
            ItemBloodSugarHistoryBinding(inflater.inflate(R.layout.item_blood_sugar_history, parent, false) as LinearLayout)
    }
}
