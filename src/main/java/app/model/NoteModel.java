/*
 * Holds a note's title and an int type; only these two fields take part in parcelling, equality,
 * hashing and toString. Models that keep note lists embed this format directly in their own
 * parcels, one note after another.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class NoteModel implements Parcelable {
    public static final Parcelable.Creator<NoteModel> CREATOR = new Creator();

    public String title;
    public int type;
    /**
     * The constructor does not set this field, and it is not parcelled or compared. It is false on
     * every new or unparcelled note, and two notes that differ only here are equal.
     */
    public boolean flagged;

    public NoteModel(String title, int type) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.type = type;
    }

    public String getTitle() { return this.title; }

    public int getType() { return this.type; }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof NoteModel)) {
            return false;
        }

        NoteModel that = (NoteModel) other;
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }

        return this.type == that.type;
    }

    /**
     * Combines title and type in the same order that equals checks them, for example title hash h
     * and type 2 give h * 31 + 2.
     */
    public int hashCode() {
        int result = this.title.hashCode();
        result = result * 31 + this.type;

        return result;
    }

    public String toString() {
        return "NoteModel(title=" + this.title + ", type=" + this.type + ')';
    }

    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "out");
        dest.writeString(this.title);
        dest.writeInt(this.type);
    }

    public static final class Creator implements Parcelable.Creator {
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads the string and then the int, matching writeToParcel. A null title read back
            // makes the constructor throw.
            return new NoteModel(parcel.readString(), parcel.readInt());
        }

        public Object[] newArray(int i) {
            return new NoteModel[i];
        }
    }
}
