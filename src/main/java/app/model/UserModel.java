/*
 * Holds one user's record: an int id and six strings for gender, age, height, the height's unit,
 * weight and the weight's unit. It parcels the id followed by the six strings in field order. None
 * of the values is parsed here; each string is kept exactly as given. equals compares all seven
 * fields, and hashCode mixes them in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class UserModel implements Parcelable {
    public static final Parcelable.Creator<UserModel> CREATOR = new Creator();
    public int userId;
    public String gender;
    public String age;
    public String height;
    public String heightUnit;
    public String weight;
    public String weightUnit;

    /**
     * Each of the six string parameters is checked for null and throws at once if it is null; the
     * id accepts any int.
     */
    public UserModel(int userId, String gender, String age, String height, String heightUnit, String weight, String weightUnit) {
        Intrinsics.checkNotNullParameter(gender, "gender");
        Intrinsics.checkNotNullParameter(age, "age");
        Intrinsics.checkNotNullParameter(height, "height");
        Intrinsics.checkNotNullParameter(heightUnit, "heightUnit");
        Intrinsics.checkNotNullParameter(weight, "weight");
        Intrinsics.checkNotNullParameter(weightUnit, "weightUnit");
        this.userId = userId;
        this.gender = gender;
        this.age = age;
        this.height = height;
        this.heightUnit = heightUnit;
        this.weight = weight;
        this.weightUnit = weightUnit;
    }

    public int getUserId() { return this.userId; }

    public String getGender() { return this.gender; }

    public String getAge() { return this.age; }

    public String getHeight() { return this.height; }

    public String getHeightUnit() { return this.heightUnit; }

    public String getWeight() { return this.weight; }

    public String getWeightUnit() { return this.weightUnit; }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof UserModel)) {
            return false;
        }

        UserModel that = (UserModel) other;
        if (this.userId != that.userId) {
            return false;
        }

        if (!Intrinsics.areEqual(this.gender, that.gender)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.age, that.age)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.height, that.height)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.heightUnit, that.heightUnit)) {
            return false;
        }

        if (!Intrinsics.areEqual(this.weight, that.weight)) {
            return false;
        }

        return Intrinsics.areEqual(this.weightUnit, that.weightUnit);
    }

    /**
     * Calls hashCode directly on each string field, so it throws if one of these public fields has
     * been set to null after construction.
     */
    public int hashCode() {
        int result = this.userId;

        result = result * 31 + this.gender.hashCode();
        result = result * 31 + this.age.hashCode();
        result = result * 31 + this.height.hashCode();
        result = result * 31 + this.heightUnit.hashCode();
        result = result * 31 + this.weight.hashCode();
        result = result * 31 + this.weightUnit.hashCode();

        return result;
    }

    public String toString() {
        return ("UserModel(userId=" + this.userId + ", gender=" + this.gender + ", age=" + this.age + ", height=" + this.height + ", heightUnit=" + this.heightUnit + ", weight=" + this.weight + ", weightUnit=" + this.weightUnit + ')');
    }

    public void writeToParcel(Parcel dest, int flags) {
        Intrinsics.checkNotNullParameter(dest, "out");
        // The id is written first and read first by Creator. Any new field must be added at the
        // same position in this method and in createFromParcel.
        dest.writeInt(this.userId);
        dest.writeString(this.gender);
        dest.writeString(this.age);
        dest.writeString(this.height);
        dest.writeString(this.heightUnit);
        dest.writeString(this.weight);
        dest.writeString(this.weightUnit);
    }

    public static final class Creator implements Parcelable.Creator {
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Arguments are evaluated from left to right, so the int and the six strings are read
            // in exactly the order writeToParcel wrote them. Any string that reads back as null
            // makes the constructor throw.
            return new UserModel(parcel.readInt(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
        }

        public Object[] newArray(int i) {
            return new UserModel[i];
        }
    }
}
