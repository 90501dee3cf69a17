/*
 * Holds the views of one blood pressure history row: sys, dia and pul value texts, the date, a
 * note, a status card with its text, an edit icon and two inner layouts. Instances come only from
 * the constructor, which stores views without checks, so the caller must find them in the inflated
 * row first.
 */
package databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** Views of item_history (a blood pressure history row). */
public final class ItemHistoryBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final TextView dateText;
    public final TextView diaValueText;
    public final ImageView editAction;
    public final LinearLayoutCompat mainLayout;
    public final TextView noteText;
    public final TextView pulValueText;
    public final TextView statusText;
    public final MaterialCardView statusView;
    public final RelativeLayout sysLayout;
    public final TextView sysValueText;

    /**
     * Six TextView parameters are interleaved with other types. Their order follows the field
     * list, and the compiler accepts any permutation of same-typed views, so a caller must match
     * that order exactly.
     */
    public ItemHistoryBinding(RelativeLayout rootView, TextView dateText, TextView diaValueText, ImageView editAction,
            LinearLayoutCompat mainLayout, TextView noteText, TextView pulValueText, TextView statusText,
            MaterialCardView statusView, RelativeLayout sysLayout, TextView sysValueText) {
        this.rootView = rootView;
        this.dateText = dateText;
        this.diaValueText = diaValueText;
        this.editAction = editAction;
        this.mainLayout = mainLayout;
        this.noteText = noteText;
        this.pulValueText = pulValueText;
        this.statusText = statusText;
        this.statusView = statusView;
        this.sysLayout = sysLayout;
        this.sysValueText = sysValueText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
