/*
 * Mutable statics shared by the whole process and not persisted here, so they reset with each new
 * process.
 */
package app.health;

/** The height and weight units of the saved profile; cm and kg until a profile sets them. */
public final class UnitSettings {

    public static String heightUnit = UnitConstants.cm;
    public static String weightUnit = UnitConstants.kg;

    private UnitSettings() {
    }
}
