/*
 * Holds a height and a weight as text with a date and notes, and derives a body mass index from
 * them in bmi(). bmi() reads the global UnitSettings every time it runs, so the same model gives a
 * different result if the chosen units change. No unit is stored in the model or in its parcel.
 * Parcelling uses the same order in both directions: id, height, weight, date, note count, then
 * the notes. equals and hashCode cover all five fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.health.UnitSettings;
import app.health.Units;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;

public final class BmiModel implements Parcelable {
    public static final Parcelable.Creator<BmiModel> CREATOR = new Creator();
    public int bmiId;
    public String height;
    public String weight;
    public Date date;
    public ArrayList<NoteModel> notes;

    /**
     * Example: height "170" cm and weight "65" kg give 65 / 28900 * 10000 = 22.49..., which rounds
     * up to 22.5. A blank, non-numeric or zero height gives no BMI, and 0 is returned, as for a
     * blank weight.
     */
    public final float bmi() {
        // toFloatOrNull returns null for text that is not a number, and that case is treated as a
        // height of zero.
        Float parsedHeight = StringsKt.toFloatOrNull(height);
        float valueW = 0.0F;
        float valueH;
        if (parsedHeight != null) {
            valueH = parsedHeight;
        } else {
            valueH = 0.0F;
        }
        // heights not given in centimetres are converted from feet
        if (!Intrinsics.areEqual(UnitSettings.heightUnit, Units.CM_UNIT)) {
            valueH = (float) (valueH * 30.48);
        }
        Float parsedWeight = StringsKt.toFloatOrNull(weight);
        if (parsedWeight != null) {
            valueW = parsedWeight;
        }
        // A zero height stays zero after the feet conversion, so this guard is what prevents the
        // division below by zero.
        if (valueH == 0.0F) {
            return 0.0F;
        }
        // weights not given in kilograms are converted from pounds
        String bmi = String.valueOf((!Intrinsics.areEqual(UnitSettings.weightUnit, Units.KG_UNIT) ? (float) (valueW * 0.453592) : valueW)
                / (valueH * valueH) * 10000);
        // String.valueOf gives the float's short decimal form, for example 22.491348, so
        // BigDecimal rounds that value and not a long binary expansion. UP rounds away from zero
        // at one decimal place.
        return new BigDecimal(bmi).setScale(1, RoundingMode.UP).floatValue();
    }

    /**
     * Every object argument is checked for null. The mask constructor that follows delegates here.
     * Mask bit 1 sets the id to 0, bit 8 sets the date to now, and bit 16 sets the notes to a new
     * empty list; height and weight are always taken as given. For example, mask 25 keeps only
     * height and weight from its arguments.
     */
    public BmiModel(int bmiId, String height, String weight, Date date, ArrayList<NoteModel> notes) {
        Intrinsics.checkNotNullParameter(height, "height");
        Intrinsics.checkNotNullParameter(weight, "weight");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(notes, "notes");
        this.bmiId = bmiId;
        this.height = height;
        this.weight = weight;
        this.date = date;
        this.notes = notes;
    }

    // set bits in mask replace the matching argument with its default
    public BmiModel(int bmiId, String height, String weight, Date date, ArrayList notes, int mask) { this((mask & 1) != 0 ? 0 : bmiId, height, weight, (mask & 8) != 0 ? new Date() : date, (mask & 16) != 0 ? new ArrayList() : notes); }

    public int describeContents() { return 0; }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof BmiModel)) {
            return false;
        }

        BmiModel that = (BmiModel) other;
        if (this.bmiId != that.bmiId) {
            return false;
        }

        if (!Intrinsics.areEqual(this.height, that.height)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.weight, that.weight)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.date, that.date)) {
            return false;
        }

        return Intrinsics.areEqual(this.notes, that.notes);
    }

    /**
     * Uses the same fields, in the same order, as equals, so equal models hash alike.
     */
    public int hashCode() {
        int result = this.bmiId;

        result = result * 31 + this.height.hashCode();
        result = result * 31 + this.weight.hashCode();
        result = result * 31 + this.date.hashCode();
        result = result * 31 + this.notes.hashCode();

        return result;
    }

    public String toString() { return ("BMIModel(bmiId=" + bmiId + ", height=" + height + ", weight=" + weight + ", date=" + date + ", notes=" + notes + ')'); }

    public void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeInt(bmiId);
        out.writeString(height);
        out.writeString(weight);
        out.writeSerializable(date);

        // The count goes first so Creator can read back exactly that many notes; an empty list
        // writes only 0.
        int notesSize = this.notes.size();
        out.writeInt(notesSize);
        for (NoteModel note : this.notes) {
            note.writeToParcel(out, flags);
        }
    }

    public static final class Creator implements Parcelable.Creator {
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            int bmiId = parcel.readInt();
            String height = parcel.readString();
            String weight = parcel.readString();
            // writeSerializable stored the Date, so it comes back as a Serializable and is cast to
            // Date here.
            Date date = (Date) parcel.readSerializable();
            int notesSize = parcel.readInt();
            ArrayList<NoteModel> notes = new ArrayList<>(notesSize);

            // Reads the notes in the order they were written, using NoteModel's own parcel format
            // for each one.
            for (int i = 0; i != notesSize; i++) {
                notes.add(NoteModel.CREATOR.createFromParcel(parcel));
            }

            return new BmiModel(bmiId, height, weight, date, notes);
        }

        public Object[] newArray(int i) { return new BmiModel[i]; }
    }
}
