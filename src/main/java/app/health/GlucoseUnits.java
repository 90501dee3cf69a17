/*
 * Singleton whose two fields alias the UnitConstants strings, so comparing against either gives
 * the same result.
 */
package app.health;

/** The two blood sugar units. */
public final class GlucoseUnits {

    public static final GlucoseUnits INSTANCE = new GlucoseUnits();

    public static final String mgDlUnit = UnitConstants.mgDl;
    public static final String mmolLUnit = UnitConstants.mmolL;

    private GlucoseUnits() {
    }
}
