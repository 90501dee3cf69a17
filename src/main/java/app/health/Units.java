/*
 * Aliases of the cm and kg strings in UnitConstants, equal in value.
 */
package app.health;

/** The metric height and weight units BmiModel compares against. */
public final class Units {

    public static final String CM_UNIT = UnitConstants.cm;
    public static final String KG_UNIT = UnitConstants.kg;

    private Units() {
    }
}
