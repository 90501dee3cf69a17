/*
 * Immutable holder of an int value, a text and an int kind, all set once by the constructor and
 * stored as given.
 */
package app.data;

/** A number with a text beside it (e.g. a systolic value and the diastolic text, or a response code and its body). */
public final class BloodPressureReading {
    public final int value;
    public final String text;
    public final int kind;

    public BloodPressureReading(int value, String text, int kind) {
        this.value = value;
        this.text = text;
        this.kind = kind;
    }
}
