/*
 * Creates the binding in onCreateView and drops it in onDestroyView. Reading binding outside that
 * span throws because of the !! check. onCreate2 runs right after the framework's onCreate, the
 * hook onViewCreated() runs once the view exists, and onDestroyView2 runs before teardown.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.viewbinding.ViewBinding

/** Base of the settings tab, with a typed view model set in onCreate2. */
abstract class BaseFragment<VB : ViewBinding, VM : ViewModel> : Fragment() {

    private var _binding: VB? = null
    val binding: VB get() = _binding!!

    /**
     * lateinit, so reading it before onCreate2 assigns it throws.
     */
    lateinit var viewModel: VM

    abstract fun createViewBinder(): VB

    open fun onCreate2() {}

    open fun onViewCreated() {}

    open fun onDestroyView2() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onCreate2()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = createViewBinder()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewCreated()
    }

    override fun onDestroyView() {
        // Called before the binding is cleared, so subclasses can still use it.
        onDestroyView2()
        super.onDestroyView()
        _binding = null
    }
}
