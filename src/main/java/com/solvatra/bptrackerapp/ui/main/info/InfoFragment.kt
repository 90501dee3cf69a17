/*
 * Fills the info tab's three cards: blood pressure, BMI and blood sugar. Each card gets a title, a
 * colour, an icon and the texts of the ranges that HealthClassifier gives for that measure, and
 * each is bound with its own index from 0 to 2.
 */
package com.solvatra.bptrackerapp.ui.main.info

import androidx.core.content.ContextCompat
import app.data.seed.AppPreferences
import app.glucose.MeasurementTiming
import app.health.HealthClassifier
import app.model.InfoModel
import app.model.TypeModel
import base.BaseTrackerFragment
import com.solvatra.bptrackerapp.R
import databinding.FragmentInfoBinding

/** The info tab: one card per measure, whose details are the "title: description" of its ranges. */
class InfoFragment : BaseTrackerFragment<FragmentInfoBinding>() {

    override fun createBinding(): FragmentInfoBinding = FragmentInfoBinding.inflate(layoutInflater)

    override fun bindCards() {
        val context = requireContext()
        val classifier = HealthClassifier.INSTANCE
        binding.bloodPressureInfo.bind(InfoModel(getString(R.string.text_blood_pressure), ContextCompat.getColor(context, R.color.colorInfo1), R.drawable.ic_baseline_timer_24, descriptions(classifier.getBloodPressureRanges(context))), 0)
        binding.bmiInfo.bind(InfoModel(getString(R.string.text_weight_amp_bmi), ContextCompat.getColor(context, R.color.colorInfo2), R.drawable.ic_baseline_scale_24, descriptions(classifier.getBmiRanges(context))), 1)
        // Glucose ranges depend on the timing and the unit. The default timing and the unit stored
        // in AppPreferences are used, so the texts follow the user's unit setting.
        binding.bloodSugarInfo.bind(InfoModel(getString(R.string.text_blood_sugar), ContextCompat.getColor(context, R.color.colorInfo3), R.drawable.ic_baseline_bloodtype_24, descriptions(classifier.getGlucoseRanges(context, MeasurementTiming.Default, AppPreferences.getGlucoseUnit()))), 2)
    }

    /**
     * One line per range, in the classifier's order. For example, a range titled "Normal" with the
     * description "X" becomes "Normal: X".
     */
    private fun descriptions(ranges: List<TypeModel>): ArrayList<String> =
        ArrayList(ranges.map { "${it.title}: ${it.desc}" })
}
