/*
 * Holds one record made of an int id, a value and its unit as text, an int state, a date and a
 * list of notes, and carries it through an Android Parcel. writeToParcel and the nested Creator
 * must use the same field order: id, value, unit, state, the date as a Serializable, then a note
 * count followed by each note in NoteModel's own format. equals and hashCode cover all six fields,
 * and notes are compared element by element.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;

public final class BloodSugarModel implements Parcelable {
    public static final Parcelable.Creator<BloodSugarModel> CREATOR = new Creator();

    public int bloodSugarId;
    public String value;
    public String unit;
    public int state;
    public Date date;
    public ArrayList<NoteModel> notes;

    /**
     * Each check throws as soon as its object argument is null. A parcel whose strings read back
     * as null therefore fails here and not later.
     */
    public BloodSugarModel(int bloodSugarId, String value, String unit, int state, Date date, ArrayList<NoteModel> notes) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(unit, "unit");
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(notes, "notes");
        this.bloodSugarId = bloodSugarId;
        this.value = value;
        this.unit = unit;
        this.state = state;
        this.date = date;
        this.notes = notes;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof BloodSugarModel)) {
            return false;
        }

        BloodSugarModel that = (BloodSugarModel) other;
        if (this.bloodSugarId != that.bloodSugarId) {
            return false;
        }

        if (!Intrinsics.areEqual(this.value, that.value)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.unit, that.unit)) {
            return false;
        }

        if (this.state != that.state) {
            return false;
        }

        if (!Intrinsics.areEqual(this.date, that.date)) {
            return false;
        }

        return Intrinsics.areEqual(this.notes, that.notes);
    }

    /**
     * Mixes the fields with the usual 31 multiplier in the same order that equals compares them,
     * so equal models give equal hashes. It calls hashCode on the object fields directly, so it
     * throws if one of these public fields has been set to null after construction.
     */
    public int hashCode() {
        int result = this.bloodSugarId;

        result = result * 31 + this.value.hashCode();
        result = result * 31 + this.unit.hashCode();
        result = result * 31 + this.state;
        result = result * 31 + this.date.hashCode();
        result = result * 31 + this.notes.hashCode();

        return result;
    }

    public String toString() {
        return ("BloodSugarModel(bloodSugarId=" + this.bloodSugarId + ", value=" + this.value + ", unit=" + this.unit + ", state=" + this.state + ", date=" + this.date + ", notes=" + this.notes + ')');
    }

    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "out");
        dest.writeInt(this.bloodSugarId);
        dest.writeString(this.value);
        dest.writeString(this.unit);
        dest.writeInt(this.state);
        dest.writeSerializable(this.date);

        // The count is written first so the reader knows how many note records follow; an empty
        // list writes only 0.
        int notesSize = this.notes.size();
        dest.writeInt(notesSize);
        for (NoteModel note : this.notes) {
            note.writeToParcel(dest, flags);
        }
    }

    public static final class Creator implements Parcelable.Creator {
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            int bloodSugarId = parcel.readInt();
            String value = parcel.readString();
            String unit = parcel.readString();
            int state = parcel.readInt();
            Date date = (Date) parcel.readSerializable();
            int notesSize = parcel.readInt();
            // The count sizes the list up front. A negative count read from a malformed parcel
            // makes this ArrayList constructor throw.
            ArrayList<NoteModel> notes = new ArrayList<>(notesSize);

            // Each pass uses NoteModel's Creator, which reads exactly the string and int that
            // NoteModel.writeToParcel wrote, leaving the parcel positioned at the next note.
            for (int i = 0; i != notesSize; i++) {
                notes.add(NoteModel.CREATOR.createFromParcel(parcel));
            }

            return new BloodSugarModel(bloodSugarId, value, unit, state, date, notes);
        }

        /**
         * Builds a BloodSugarModel[] even though the return type is Object[], so the result can be
         * cast to the typed array.
         */
        public Object[] newArray(int i) {
            return new BloodSugarModel[i];
        }
    }
}
