/*
 * Holds the views of the blood sugar add screen as public final fields, each set once by the
 * constructor, and getRoot returns the outer RelativeLayout. Unlike the Kotlin bindings in this
 * package, it neither inflates a layout nor searches for views. The caller must pass in every
 * view.
 */
package databinding;

import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** Views of activity_blood_sugar_add; BloodSugarAddActivity looks them up and builds it. */
public final class ActivityBloodSugarAddBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final EditText bsEditText;
    public final TextView bsStateText;
    public final TextView bsUnitMgDlText;
    public final TextView bsUnitMoollText;
    public final TextView dateText;
    public final LinearLayoutCompat layoutUnit;
    public final TextView noteAction;
    public final RecyclerView progressRecyclerView;
    public final AppCompatButton saveButton;
    public final CardView statusBackground;
    public final TextView statusText;
    public final TextView timeText;

    /**
     * After the root, the views come in alphabetical order of field name. Several arguments share
     * a type and could be swapped without a compile error, so the order matters.
     */
    public ActivityBloodSugarAddBinding(RelativeLayout rootView, EditText bsEditText, TextView bsStateText,
            TextView bsUnitMgDlText, TextView bsUnitMoollText, TextView dateText, LinearLayoutCompat layoutUnit,
            TextView noteAction, RecyclerView progressRecyclerView, AppCompatButton saveButton,
            CardView statusBackground, TextView statusText, TextView timeText) {
        // Every argument is stored as given, with no checks.
        this.rootView = rootView;
        this.bsEditText = bsEditText;
        this.bsStateText = bsStateText;
        this.bsUnitMgDlText = bsUnitMgDlText;
        this.bsUnitMoollText = bsUnitMoollText;
        this.dateText = dateText;
        this.layoutUnit = layoutUnit;
        this.noteAction = noteAction;
        this.progressRecyclerView = progressRecyclerView;
        this.saveButton = saveButton;
        this.statusBackground = statusBackground;
        this.statusText = statusText;
        this.timeText = timeText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
