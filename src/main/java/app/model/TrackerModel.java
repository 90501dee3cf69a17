/*
 * Holds a record made of an id, three int values named sys, dia and pul, a date and a list of
 * notes, and moves it through a Parcel. writeToParcel writes the four ints, the date as a
 * Serializable, the note count and then each note in NoteModel's format, and Creator reads them
 * back in that same order. equals and hashCode cover all six fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Date;

public final class TrackerModel implements Parcelable {
    public static final Parcelable.Creator<TrackerModel> CREATOR = new Creator();
    public int trackerId;
    public int sys;
    public int dia;
    public int pul;
    public Date date;
    public ArrayList<NoteModel> notes;

    /**
     * Only the date and notes are checked for null. The three int values accept any number,
     * negatives included, because nothing checks their range.
     */
    public TrackerModel(int trackerId, int sys, int dia, int pul, Date date, ArrayList<NoteModel> notes) {
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(notes, "notes");
        this.trackerId = trackerId;
        this.sys = sys;
        this.dia = dia;
        this.pul = pul;
        this.date = date;
        this.notes = notes;
    }

    public int getTrackerId() { return this.trackerId; }

    public int getSys() { return this.sys; }

    public int getDia() { return this.dia; }

    public int getPul() { return this.pul; }

    public Date getDate() { return this.date; }

    /**
     * Returns the list object itself, so changes made through it alter this model, including its
     * equality and hash.
     */
    public ArrayList<NoteModel> getNotes() { return this.notes; }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof TrackerModel)) {
            return false;
        }

        TrackerModel that = (TrackerModel) other;
        if (this.trackerId != that.trackerId) {
            return false;
        }

        if (this.sys != that.sys) {
            return false;
        }

        if (this.dia != that.dia) {
            return false;
        }

        if (this.pul != that.pul) {
            return false;
        }

        if (!Intrinsics.areEqual(this.date, that.date)) {
            return false;
        }

        return Intrinsics.areEqual(this.notes, that.notes);
    }

    /**
     * Mixes the four ints and then the date and notes with the 31 multiplier, in the same order
     * that equals compares them.
     */
    public int hashCode() {
        int result = this.trackerId;

        result = result * 31 + this.sys;
        result = result * 31 + this.dia;
        result = result * 31 + this.pul;
        result = result * 31 + this.date.hashCode();
        result = result * 31 + this.notes.hashCode();

        return result;
    }

    public String toString() {
        return ("TrackerModel(trackerId=" + this.trackerId + ", sys=" + this.sys + ", dia=" + this.dia + ", pul=" + this.pul + ", date=" + this.date + ", notes=" + this.notes + ')');
    }

    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "out");
        dest.writeInt(this.trackerId);
        dest.writeInt(this.sys);
        dest.writeInt(this.dia);
        dest.writeInt(this.pul);
        dest.writeSerializable(this.date);

        // The count precedes the notes so the reader can size its list and know when to stop.
        int notesSize = this.notes.size();
        dest.writeInt(notesSize);
        for (NoteModel note : this.notes) {
            note.writeToParcel(dest, flags);
        }
    }

    public static final class Creator implements Parcelable.Creator {
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");

            int trackerId = parcel.readInt();
            int sys = parcel.readInt();
            int dia = parcel.readInt();
            int pul = parcel.readInt();
            // The Date was stored with writeSerializable, so it is read back as a Serializable and
            // cast.
            Date date = (Date) parcel.readSerializable();
            int notesSize = parcel.readInt();
            ArrayList<NoteModel> notes = new ArrayList<>(notesSize);

            // Reads exactly notesSize notes, one call to NoteModel's Creator each; a count of 0
            // skips the loop and leaves an empty list.
            for (int i = 0; i != notesSize; i++) {
                notes.add(NoteModel.CREATOR.createFromParcel(parcel));
            }

            return new TrackerModel(trackerId, sys, dia, pul, date, notes);
        }

        public Object[] newArray(int i) {
            return new TrackerModel[i];
        }
    }
}
