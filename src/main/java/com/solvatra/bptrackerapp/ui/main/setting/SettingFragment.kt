/*
 * Shows the settings screen inside MainActivity and wires each row to an action: opening the
 * privacy-policy web view, the language and your-data screens, a share chooser, the rating and
 * feedback dialogs, and a data export. The view model is taken from the activity, so its mode and
 * trackers are shared with the activity's other fragments, and it must be assigned in onCreate2
 * before the menu or any click reads it. An export click checks the storage-write permission and
 * either asks for it or goes straight to getTrackers. The permission launcher's callback also
 * leads to getTrackers, which passes the loaded trackers to ExportTask.
 */
package com.solvatra.bptrackerapp.ui.main.setting

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.view.Menu
import android.view.MenuInflater
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.solvatra.bptrackerapp.R
import com.solvatra.bptrackerapp.ui.language.LanguageActivity
import com.solvatra.bptrackerapp.ui.main.MainActivity
import com.solvatra.bptrackerapp.ui.web_view.WebViewActivity
import com.solvatra.bptrackerapp.ui.your_data.YourDataActivity
import dialogs.FeedbackDialogFragment
import dialogs.RatingDialogFragment
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.health.click
import databinding.FragmentSettingBinding
import base.BaseFragment
import viewmodel.AddBloodViewModel
import x0.ExportTask

class SettingFragment: BaseFragment<FragmentSettingBinding, AddBloodViewModel>() {

    /**
     * Registered as a field so it exists before the fragment is created; a denied request does
     * nothing.
     */
    private val permissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted -> if (isGranted) getTrackers() }

    /*********************************************************************************************/
    /********************************************* override **************************************/
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The activity cast below needs the fragment to be attached.
        if (!isAdded) return
        // 2 is the settings mode
        if (viewModel.mode.value != 2) return

        // Clearing first drops items another screen put in the shared toolbar menu, so only the
        // settings items show.
        menu.clear()
        inflater.inflate(R.menu.setting_nav_menu, menu)
        (activity as MainActivity).setToolbarTitle(getString(R.string.title_app))
    }

    override fun createViewBinder() = FragmentSettingBinding.inflate(layoutInflater)

    override fun onCreate2() {
        // Scoped to the activity, so every fragment using the same provider sees the same mode and
        // trackers.
        viewModel = ViewModelProvider(requireActivity())[AddBloodViewModel::class.java]
        // Without this call onCreateOptionsMenu is never invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onViewCreated() {
        binding.privacyPolicy.click {
            // Yields null when the fragment has no context.
            val intent = context?.let { activity ->
                val title = getString(R.string.text_privacy_policy)
                Intent(activity, WebViewActivity::class.java).apply {
                    putExtra("title", title)
                    putExtra("url", "https://privacy-policy.example/")
                }
            }
            startActivity(intent)
        }

        binding.share.click {
            val context = context ?: return@click
            val subject = context.getString(R.string.description_to_share_app)
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_TEXT,
                "http://play.google.com/store/apps/details?id=com.solvatra.bptrackerapp")
            context.startActivity(Intent.createChooser(intent, ""))
        }

        binding.rateUs.click {
            RatingDialogFragment().show(parentFragmentManager, "RatingUsDialog")
        }

        binding.feedback.click {
            FeedbackDialogFragment().show(parentFragmentManager, "FeedbackDialog")
        }

        binding.yourData.click {
            startActivity(context?.let { activity -> YourDataActivity.createIntent(activity, true) })
        }

        binding.language.click {
            val intent = context?.let { activity ->
                Intent(activity, LanguageActivity::class.java).apply {
                    putExtra("show_back", true)
                }
            }
            startActivity(intent)
        }

        binding.exportFile.click {
            // The comparison with true counts a missing context as not granted, so the permission
            // request is launched.
            val isGranted = context?.let { context ->
                ContextCompat.checkSelfPermission(context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            } == true
            if (!isGranted) {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                getTrackers()
            }
        }
    }

    override fun onDestroyView2() { }

    /*********************************************************************************************/
    /****************************************** private ******************************************/
    private fun getTrackers() {
        // Tied to the view lifecycle, so collection stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.trackers.collectLatest {
                // Null emissions mean the list is not loaded yet, so they are skipped rather than
                // exported.
                if (it == null) return@collectLatest
                // The export runs on a plain background thread, off the main thread, with this
                // fragment and the tracker list.
                Thread(ExportTask(this@SettingFragment, it)).start()
                coroutineContext.cancel()
            }
        }
    }
}
