/*
 * Timing of a reading, stored by position. index equals the ordinal, so After_Eating_2h is 4.
 */
package app.glucose;

/** When a blood sugar reading was taken, in the order of R.array.state_arrays. */
public enum MeasurementTiming {
    Default,
    Fasting,
    Before_Eating,
    After_Eating_1h,
    After_Eating_2h,
    Before_Bedtime,
    Before_Workout,
    After_Workout;

    public final int index = ordinal();
}
