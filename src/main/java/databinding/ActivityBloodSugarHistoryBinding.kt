/*
 * Inflates activity_blood_sugar_history and finds recyclerView, emptyView and addButton once,
 * while the binding is being built. Each lookup is forced non-null, so a layout without one of
 * these ids throws at once.
 */
package databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.solvatra.bptrackerapp.R

/** Views of activity_blood_sugar_history. */
class ActivityBloodSugarHistoryBinding(private val rootView: LinearLayout) : ViewBinding {
    val recyclerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)!!
    val emptyView: TextView = rootView.findViewById<TextView>(R.id.empty_view)!!
    val addButton: Button = rootView.findViewById<Button>(R.id.add_button)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityBloodSugarHistoryBinding(inflater.inflate(R.layout.activity_blood_sugar_history, null, false) as LinearLayout)
    }
}
