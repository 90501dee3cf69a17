/*
 * Holds a title, a description text and two ints named color and type, and parcels those four in
 * that order. The enabled flag is left out of parcelling, equality and hashing. It is false after
 * construction or unparcelling, and changing it leaves equals and hashCode unchanged.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class TypeModel implements Parcelable {
    public static final Parcelable.Creator<TypeModel> CREATOR = new Creator();
    public String title;
    public String desc;
    public int color;
    public int type;
    /**
     * The constructor does not set this field; callers set it directly on the public field.
     */
    public boolean enabled;

    public TypeModel(String title, String desc, int color, int type) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        this.title = title;
        this.desc = desc;
        this.color = color;
        this.type = type;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof TypeModel)) {
            return false;
        }

        TypeModel that = (TypeModel) other;
        if (!Intrinsics.areEqual(this.title, that.title)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.desc, that.desc)) {
            return false;
        }

        if (this.color != that.color) {
            return false;
        }

        return this.type == that.type;
    }

    public int hashCode() {
        int result = this.title.hashCode();
        result = result * 31 + this.desc.hashCode();
        result = result * 31 + this.color;

        // The four fields are folded in the same order that equals checks them, so equal models
        // hash alike.
        return result * 31 + this.type;
    }

    public String toString() {
        return "TypeModel(title=" + this.title + ", desc=" + this.desc + ", color=" + this.color + ", type=" + this.type + ')';
    }

    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "out");
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeInt(this.color);
        dest.writeInt(this.type);
    }

    public static final class Creator implements Parcelable.Creator {
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated from left to right, so the two strings and then the two ints
            // are read in the order writeToParcel wrote them. A null string read back makes the
            // constructor throw.
            return new TypeModel(parcel.readString(), parcel.readString(), parcel.readInt(), parcel.readInt());
        }

        public Object[] newArray(int i) {
            return new TypeModel[i];
        }
    }
}
