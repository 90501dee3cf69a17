/*
 * Collects the user's gender, age, height and weight with their units, and saves them as a
 * UserModel through YourDataViewModel. setupViews loads the unit arrays, clears
 * AppPreferences.isDataSetupRequired and wires the save button. observeData builds the spinner
 * adapters from those arrays and fills the form once from the stored profile, or from defaults
 * when there is none. Both the spinners and the save handler index into the same arrays, so
 * setupViews has to run before observeData. The ARG_SHOW_BACK_BUTTON extra controls whether the up
 * arrow is shown and whether saving goes on to MainActivity.
 */
package com.solvatra.bptrackerapp.ui.your_data

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import base.BaseTrackerActivity
import com.solvatra.bptrackerapp.R
import com.solvatra.bptrackerapp.ui.main.MainActivity
import app.data.seed.AppPreferences
import databinding.ActivityYourDataBinding
import app.model.UserModel
import app.health.click
import viewmodel.YourDataViewModel
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class YourDataActivity : BaseTrackerActivity<ActivityYourDataBinding>() {

    private val viewModel: YourDataViewModel by viewModels()
    /**
     * Empty until setupViews fills it. Spinner positions index straight into this array, so the
     * spinner and the array must keep the same order.
     */
    private var heightUnits: Array<String> = emptyArray()
    private var weightUnits: Array<String> = emptyArray()

    override fun inflateBinding(): ActivityYourDataBinding {
        // Inflated with no parent and attachToRoot set to false, then bound.
        val view = layoutInflater.inflate(R.layout.activity_your_data, null, false)
        return ActivityYourDataBinding.bind(view)
    }

    companion object {
        private const val ARG_SHOW_BACK_BUTTON = "ARG_SHOW_BACK_BUTTON"
        /**
         * Callers choose the flow: true means the screen was opened to edit data, and false means
         * the first-run setup that continues to MainActivity.
         */
        fun createIntent(context: Context, showBackButton: Boolean) = Intent(
            context, YourDataActivity::class.java
        ).apply {
            putExtra(ARG_SHOW_BACK_BUTTON, showBackButton)
        }
    }

    override fun setupViews() {
            // The flag is cleared as soon as the screen is set up, even if the user never presses
            // save.
            AppPreferences.isDataSetupRequired = false
            heightUnits = resources.getStringArray(R.array.height_unit_arrays)
            weightUnits = resources.getStringArray(R.array.weight_unit_arrays)
        resources.getStringArray(R.array.bs_unit_arrays)

            setToolbarTitle(getString(R.string.text_your_data))
            // When the extra is missing, the up arrow keeps whatever state the base class and
            // theme give it.
            if (intent.hasExtra(ARG_SHOW_BACK_BUTTON)) {
                val showBackButton = intent.getBooleanExtra(ARG_SHOW_BACK_BUTTON, false)
                supportActionBar?.setDisplayHomeAsUpEnabled(showBackButton)
            }
            getBinding().saveButton.click {
                // If neither the female nor the male radio is checked, the gender is "others".
                // These strings must match the ones observeData uses to pick a radio button.
                val gender = if (getBinding().femaleRadio.isChecked) "female" else if (getBinding().maleRadio.isChecked) "male" else "others"
                val height = getBinding().heightEditText.text.toString()
                val heightUnit = heightUnits[getBinding().heightUnitSpinner.selectedItemPosition]
                val weight = getBinding().weightEditText.text.toString()
                val weightUnit = weightUnits[getBinding().weightUnitSpinner.selectedItemPosition]
                val age = getBinding().ageEditText.text.toString()
                // Every save builds the model with id 1.
                val model = UserModel(
                    1,
                    gender,
                    age,
                    height,
                    heightUnit,
                    weight,
                    weightUnit
                )


                // The save is launched asynchronously, so the navigation and finish() below run
                // without waiting for it to complete.
                viewModel.viewModelScope.launch {
                    viewModel.saveUserProfile(model)
                }

                // Without the flag, for example on first run, the user goes on to MainActivity.
                // With the flag, the screen just closes back to its caller.
                if (!intent.getBooleanExtra(ARG_SHOW_BACK_BUTTON, false)) {
                    startActivity(Intent(this@YourDataActivity, MainActivity::class.java))
                }
                finish()
            }
        }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun observeData() {
        // The adapters read the arrays loaded in setupViews, so a spinner position maps to the
        // same index in heightUnits or weightUnits.
        ArrayAdapter(this, android.R.layout.simple_spinner_item, heightUnits).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }.also { adapter -> getBinding().heightUnitSpinner.adapter = adapter }

        ArrayAdapter(this, android.R.layout.simple_spinner_item, weightUnits).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }.also { adapter -> getBinding().weightUnitSpinner.adapter = adapter }

        lifecycleScope.launch {
            viewModel.profile.collectLatest { profileList ->
                if (profileList == null) return@collectLatest
                // With no stored profile, the form defaults to female, age 40, height 175 and
                // weight 75. The unit spinners stay on their first entries.
                if (profileList.isEmpty()) {
                    getBinding().femaleRadio.isChecked = true
                    getBinding().ageEditText.setText(40.toString())
                    getBinding().heightEditText.setText(175.toString())
                    getBinding().weightEditText.setText(75.toString())
                } else {
                    // Only the first stored profile fills the form.
                    val profile = profileList[0]
                    val gender = profile.gender
                    val genderView = when (gender) {
                        "female" -> getBinding().femaleRadio
                        "male" -> getBinding().maleRadio
                        else -> getBinding().othersRadio
                    }
                    genderView.isChecked = true
                    getBinding().ageEditText.setText(profile.age)
                    getBinding().heightEditText.setText(profile.height)
                    // The stored unit is matched by exact string against the resource array to
                    // pick the spinner position.
                    getBinding().heightUnitSpinner.setSelection(heightUnits.indexOf(profile.heightUnit))
                    getBinding().weightEditText.setText(profile.weight)
                    getBinding().weightUnitSpinner.setSelection(weightUnits.indexOf(profile.weightUnit))
                }
                // The form is filled only once; stop observing afterwards
                coroutineContext.cancel()
            }
        }
    }
}
