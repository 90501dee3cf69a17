/*
 * Pairs an int type with a selected flag as a value object that is compared field by field; it is
 * not Parcelable. hashCode adds selected as 1 or 0, so type 2 with selected true gives 2 * 31 + 1
 * = 63.
 */
package app.model;

public final class ProgressModel {
    public int type;
    public boolean selected;

    public ProgressModel(int type, boolean selected) {
        this.type = type;
        this.selected = selected;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof ProgressModel)) {
            return false;
        }

        ProgressModel that = (ProgressModel) other;
        if (this.type != that.type) {
            return false;
        }

        return this.selected == that.selected;
    }

    public int hashCode() {
        int result = this.type;
        result = result * 31;

        return result + (this.selected ? 1 : 0);
    }

    public String toString() {
        return "ProgressModel(type=" + this.type + ", selected=" + this.selected + ')';
    }
}
