/*
 * Holds the views of one BMI history row: BMI, height and weight values with the weight unit, the
 * date, a note, a status card with its text, an edit icon and two inner layouts. The constructor
 * is the only way to create one, and it performs no lookups. The caller resolves every id from the
 * inflated row and passes the views in declaration order.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** Views of item_bmi_history (a BMI history row). */
public final class ItemBmiHistoryBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView bmiValueText;
    public final TextView dateText;
    public final ImageView editAction;
    public final TextView heightValueText;
    public final LinearLayoutCompat mainLayout;
    public final TextView noteText;
    public final TextView statusText;
    public final MaterialCardView statusView;
    public final RelativeLayout sysLayout;
    public final TextView weightUnitText;
    public final TextView weightValueText;

    /**
     * Seven TextView parameters sit among the others, so swapping two of them in a call compiles
     * and silently shows a value in the wrong place.
     */
    public ItemBmiHistoryBinding(RelativeLayout rootView, TextView bmiValueText, TextView dateText, ImageView editAction,
            TextView heightValueText, LinearLayoutCompat mainLayout, TextView noteText, TextView statusText,
            MaterialCardView statusView, RelativeLayout sysLayout, TextView weightUnitText, TextView weightValueText) {
        this.rootView = rootView;
        this.bmiValueText = bmiValueText;
        this.dateText = dateText;
        this.editAction = editAction;
        this.heightValueText = heightValueText;
        this.mainLayout = mainLayout;
        this.noteText = noteText;
        this.statusText = statusText;
        this.statusView = statusView;
        this.sysLayout = sysLayout;
        this.weightUnitText = weightUnitText;
        this.weightValueText = weightValueText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
