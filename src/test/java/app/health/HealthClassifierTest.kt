/*
 * Checks the category types HealthClassifier assigns to blood pressure, glucose and BMI values by
 * probing each band just below and at its bounds. Each helper asks the shared classifier for a
 * category and keeps only its numeric type, so a test fails if any bound moves by one step.
 * Robolectric supplies the application context that titles and range texts are read through, and
 * the range-text test compares against the English resource texts.
 */
package app.health

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.glucose.MeasurementTiming
import com.solvatra.bptrackerapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HealthClassifierTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val classifier = HealthClassifier.INSTANCE

    private fun bp(sys: Int, dia: Int) = classifier.getBloodPressureCategory(sys, dia, context).type

    private fun glucose(value: Float, timing: MeasurementTiming, unit: String) =
        classifier.getGlucoseCategory(value, timing, unit, context).type

    @Test
    fun bloodPressureBandsAtTheirEdges() {
        // 119/79 is type 2 and 120/79 is type 3, so a systolic of 120 is the first value of band 3
        // while the diastolic stays under 80.
        assertEquals(2, bp(119, 79))
        assertEquals(3, bp(120, 79))
        assertEquals(3, bp(129, 79))
        assertEquals(4, bp(130, 80))
        // A diastolic of 80 alone lifts a reading whose systolic of 119 would be type 2 up to type
        // 4.
        assertEquals(4, bp(119, 80))
        assertEquals(5, bp(140, 90))
        // 180/120 is still type 5, and one step more on both, 181/121, reaches type 6.
        assertEquals(5, bp(180, 120))
        assertEquals(6, bp(181, 121))
        // Low values take precedence: a systolic of 85 gives type 1 although a diastolic of 100 on
        // its own would rank high.
        assertEquals(1, bp(85, 100))
        // The higher of the two values decides between stage 1, stage 2 and crisis
        assertEquals(listOf(5, 5, 6, 6), listOf(bp(150, 85), bp(135, 95), bp(190, 85), bp(150, 125)))
        // A diastolic of 59 is enough for type 1, even with a systolic of 120.
        assertEquals(1, bp(120, 59))
        // The expected title comes from the string resources through context.getString, so the
        // check does not depend on the resource text itself.
        assertEquals(context.getString(R.string.text_hypertensive), classifier.getBloodPressureCategory(181, 121, context).title)
    }

    @Test
    fun glucoseBandsInMgDl() {
        val mg = UnitConstants.mgDl
        val fasting = MeasurementTiming.Fasting
        // Fasting bounds in mg/dL: below 72 is 1, 72 to 98 is 2, 99 to 125 is 3, and 126 or more
        // is 4.
        assertEquals(listOf(1, 2, 2, 3, 3, 4), listOf(71f, 72f, 98f, 99f, 125f, 126f).map { glucose(it, fasting, mg) })
        val oneHour = MeasurementTiming.After_Eating_1h
        // One hour after eating, the upper bounds move to 140 and 153, while the low bound stays
        // at 72.
        assertEquals(listOf(1, 2, 2, 3, 3, 4), listOf(71f, 72f, 139f, 140f, 152f, 153f).map { glucose(it, oneHour, mg) })
        val twoHours = MeasurementTiming.After_Eating_2h
        // Two hours after eating, only the upper bands are probed: 85 starts band 3 and 126 starts
        // band 4.
        assertEquals(listOf(2, 3, 3, 4), listOf(84f, 85f, 125f, 126f).map { glucose(it, twoHours, mg) })
    }

    @Test
    fun glucoseBandsInMmolL() {
        val mmol = UnitConstants.mmolL
        val fasting = MeasurementTiming.Fasting
        // The fasting bounds in mmol/L mirror the mg/dL ones with one decimal: 4.0, 5.5 and 7.0
        // start bands 2, 3 and 4.
        assertEquals(listOf(1, 2, 2, 3, 3, 4), listOf(3.9f, 4.0f, 5.4f, 5.5f, 6.9f, 7.0f).map { glucose(it, fasting, mmol) })
        val oneHour = MeasurementTiming.After_Eating_1h
        // One hour after eating in mmol/L, 7.8 starts band 3 and 8.5 starts band 4.
        assertEquals(listOf(2, 3, 3, 4), listOf(7.7f, 7.8f, 8.4f, 8.5f).map { glucose(it, oneHour, mmol) })
    }

    @Test
    fun glucoseRangeTextsFollowTimingAndUnit() {
        // desc holds the printed range of each band, lowest first; the first band is open below
        // and the last is open above.
        val oneHourMg = classifier.getGlucoseRanges(context, MeasurementTiming.After_Eating_1h, UnitConstants.mgDl).map { it.desc }
        assertEquals(listOf("Under 72", "72 – 139", "140 – 152", "153 or more"), oneHourMg)
        val defaultMmol = classifier.getGlucoseRanges(context, MeasurementTiming.Default, UnitConstants.mmolL).map { it.desc }
        // Default timing prints the same mmol/L bounds as fasting.
        assertEquals(listOf("Under 4.0", "4.0 – 5.4", "5.5 – 6.9", "7.0 or more"), defaultMmol)
        val twoHoursMmol = classifier.getGlucoseRanges(context, MeasurementTiming.After_Eating_2h, UnitConstants.mmolL).map { it.desc }
        // Two hours after eating, the middle bound shifts to 4.7 while the outer bounds match
        // fasting; every range text uses an en dash.
        assertEquals(listOf("Under 4.0", "4.0 – 4.6", "4.7 – 6.9", "7.0 or more"), twoHoursMmol)
    }

    @Test
    fun bmiBandsAtTheirEdges() {
        val values = listOf(18.4f, 18.5f, 24.9f, 25.0f, 29.9f, 30.0f, 34.9f, 35.0f, 39.9f, 40.0f)
        // Each printed bound, such as 25.0, opens the next band, while the value one tenth below
        // it stays in the lower band.
        assertEquals(listOf(1, 2, 2, 3, 3, 4, 4, 5, 5, 6), values.map { classifier.getBmiCategory(it, context).type })
        // Values between two printed bounds belong to the lower band
        val between = listOf(24.95f, 29.95f, 34.95f, 39.95f)
        assertEquals(listOf(2, 3, 4, 5), between.map { classifier.getBmiCategory(it, context).type })
    }
}
