/*
 * Inflates activity_history and exposes its list, its empty-state text and the nested ad container
 * binding, all resolved once during construction.
 */
package databinding

import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.solvatra.bptrackerapp.R

/** Views of activity_history. */
class ActivityHistoryBinding(private val rootView: RelativeLayout) : ViewBinding {
    val recyclerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.recycler_view)!!
    /**
     * The nested binding is built from the include's root. If native_bottom is absent, bind
     * receives null and throws when it searches that null view.
     */
    val nativeBottom: AdsNativeContainerBinding = AdsNativeContainerBinding.bind(rootView.findViewById<android.view.View>(R.id.native_bottom))
    val emptyView: TextView = rootView.findViewById<TextView>(R.id.empty_view)!!

    override fun getRoot(): RelativeLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            ActivityHistoryBinding(inflater.inflate(R.layout.activity_history, null, false) as RelativeLayout)
    }
}
