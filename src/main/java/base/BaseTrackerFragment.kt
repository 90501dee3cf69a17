/*
 * Inflates the view through createBinding. After the view exists, it calls initData, bindCards and
 * setClickListeners, each empty unless overridden. binding throws through !! before onCreateView,
 * and viewModel stays null unless a subclass sets it.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/** Base of the home and info tabs: the binding's root is the view, then the data, cards and click hooks run. */
abstract class BaseTrackerFragment<VB : ViewBinding> : Fragment() {

    private var _binding: VB? = null
    val binding: VB get() = _binding!!

    var viewModel: ViewModel? = null

    abstract fun createBinding(): VB

    open fun initData() {}

    open fun bindCards() {}

    open fun setClickListeners() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createBinding()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Data loads before cards are bound and clicks are wired.
        initData()
        bindCards()
        setClickListeners()
    }
}
