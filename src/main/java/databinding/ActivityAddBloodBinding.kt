/*
 * Inflates activity_add_blood without a parent and looks up each view by id once, while the
 * binding is being built. Every lookup is forced non-null, so a layout that lacks one of these ids
 * fails at construction rather than when the view is first used.
 */
package databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding
import com.solvatra.bptrackerapp.R

/** Views of activity_add_blood. */
class ActivityAddBloodBinding(private val rootView: LinearLayout) : ViewBinding {
    val sysEditText: EditText = rootView.findViewById<EditText>(R.id.sys_edit_text)!!
    val diaEditText: EditText = rootView.findViewById<EditText>(R.id.dia_edit_text)!!
    val pulEditText: EditText = rootView.findViewById<EditText>(R.id.pul_edit_text)!!
    val dateText: TextView = rootView.findViewById<TextView>(R.id.date_text)!!
    val timeText: TextView = rootView.findViewById<TextView>(R.id.time_text)!!
    val noteAction: TextView = rootView.findViewById<TextView>(R.id.note_action)!!
    val statusBackground: CardView = rootView.findViewById<CardView>(R.id.status_background)!!
    val statusText: TextView = rootView.findViewById<TextView>(R.id.status_text)!!
    val saveButton: Button = rootView.findViewById<Button>(R.id.save_button)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityAddBloodBinding(inflater.inflate(R.layout.activity_add_blood, null, false) as LinearLayout)
    }
}
