/*
 * Checks the BMI that a BmiModel computes from its height and weight strings under the units held
 * in UnitSettings, covering imperial conversion, rounding up to one decimal, and invalid heights.
 */
package app.model

import app.health.UnitConstants
import app.health.UnitSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Date

class BmiModelTest {

    /**
     * UnitSettings is shared, so each test's unit change is set back to cm and kg afterwards.
     */
    @After
    fun metric() {
        UnitSettings.heightUnit = UnitConstants.cm
        UnitSettings.weightUnit = UnitConstants.kg
    }

    private fun bmi(height: String, weight: String) = BmiModel(0, height, weight, Date(), ArrayList()).bmi()

    @Test
    fun bmiConvertsImperialUnitsAndRoundsUpToOneDecimal() {
        // 65 / 1.70² = 22.49 rounds up to 22.5; an exact 25.0 stays.
        assertEquals(22.5f, bmi("170", "65"), 0f)
        assertEquals(25.0f, bmi("200", "100"), 0f)
        // 6 ft = 182.88 cm, 180 lb = 81.65 kg: 24.41 rounds up to 24.5.
        UnitSettings.heightUnit = UnitConstants.ft
        UnitSettings.weightUnit = UnitConstants.lb
        assertEquals(24.5f, bmi("6", "180"), 0f)
    }

    @Test
    fun aBlankOrZeroHeightGivesNoBmi() {
        // A blank, zero or non-numeric height gives 0 whatever the weight, even when the weight is
        // blank.
        assertEquals(listOf(0f, 0f, 0f), listOf(bmi("", "65"), bmi("0", "65"), bmi("abc", "")))
    }
}
