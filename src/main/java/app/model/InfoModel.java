/*
 * Holds a title, two ints named color and icon, and a list of description strings. It parcels them
 * as the title, color, icon, then the whole list as one string list. equals and hashCode use all
 * four fields, and descriptions are compared in order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class InfoModel implements Parcelable {
    public static final Parcelable.Creator<InfoModel> CREATOR = new Creator();
    public String title;
    public int color;
    public int icon;
    public ArrayList<String> descriptions;

    public InfoModel(String title, int color, int icon, ArrayList<String> descriptions) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(descriptions, "descriptions");
        this.title = title;
        this.color = color;
        this.icon = icon;
        this.descriptions = descriptions;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof InfoModel)) {
            return false;
        }

        InfoModel that = (InfoModel) other;
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }

        if (this.color != that.color) {
            return false;
        }

        if (this.icon != that.icon) {
            return false;
        }

        return Intrinsics.areEqual(this.descriptions, that.descriptions);
    }

    public int hashCode() {
        int result = this.title.hashCode();

        result = result * 31 + this.color;
        result = result * 31 + this.icon;
        result = result * 31 + this.descriptions.hashCode();

        return result;
    }

    public String toString() {
        return "InfoModel(title=" + this.title + ", color=" + this.color + ", icon=" + this.icon + ", descriptions=" + this.descriptions + ')';
    }

    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "out");
        dest.writeString(this.title);
        dest.writeInt(this.color);
        dest.writeInt(this.icon);
        // writeStringList stores the list size followed by each string. createStringArrayList in
        // Creator reads that back into a new ArrayList.
        dest.writeStringList(this.descriptions);
    }

    public static final class Creator implements Parcelable.Creator {
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates arguments from left to right, so these reads happen in the same order
            // as the writes in writeToParcel. Changing the order of the constructor parameters
            // would mean reading into locals first. A null title or list makes the constructor
            // throw.
            return new InfoModel(parcel.readString(), parcel.readInt(), parcel.readInt(), parcel.createStringArrayList());
        }

        public Object[] newArray(int i) {
            return new InfoModel[i];
        }
    }
}
