/*
 * The final strings are compile-time constants copied into their callers. bpUnit and glucoseUnit
 * are plain mutable statics, and glucoseUnit starts as mg/dL.
 */
package app.health;

/** The unit strings, each defined once; they equal the entries of the unit arrays. */
public final class UnitConstants {

    public static final String mgDl = "mg/dL";
    public static final String mmolL = "mmol/L";
    public static final String cm = "cm";
    public static final String ft = "ft";
    public static final String kg = "kg";
    public static final String lb = "lb";

    public static String bpUnit = "mmHg";
    public static String glucoseUnit = mgDl;

    private UnitConstants() {
    }
}
