/*
 * Inflates activity_bmi and exposes its BMI input fields, result card, save button and list as
 * typed properties. Each property is looked up once, in declaration order, while the constructor
 * runs, so callers can read every property as soon as inflate returns.
 */
package databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.solvatra.bptrackerapp.R

/** Views of activity_bmi. */
class ActivityBmiBinding(private val rootView: LinearLayout) : ViewBinding {
    /**
     * Each !! makes construction throw NullPointerException if the id is absent from the inflated
     * layout, so a finished binding never holds a null view.
     */
    val heightEditText: EditText = rootView.findViewById<EditText>(R.id.height_edit_text)!!
    val heightUnitText: TextView = rootView.findViewById<TextView>(R.id.height_unit_text)!!
    val weightEditText: EditText = rootView.findViewById<EditText>(R.id.weight_edit_text)!!
    val weightUnitText: TextView = rootView.findViewById<TextView>(R.id.weight_unit_text)!!
    val bmiValueText: TextView = rootView.findViewById<TextView>(R.id.bmi_value_text)!!
    val statusBackground: CardView = rootView.findViewById<CardView>(R.id.status_background)!!
    val statusText: TextView = rootView.findViewById<TextView>(R.id.status_text)!!
    val descText: TextView = rootView.findViewById<TextView>(R.id.desc_text)!!
    val noteAction: TextView = rootView.findViewById<TextView>(R.id.note_action)!!
    val saveButton: Button = rootView.findViewById<Button>(R.id.save_button)!!
    val recyclerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)!!

    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Inflating with a null parent and attachToRoot false returns the layout's own root. The
         * cast throws ClassCastException if that root is not a LinearLayout.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityBmiBinding(inflater.inflate(R.layout.activity_bmi, null, false) as LinearLayout)
    }
}
