/*
 * Shows BmiModel records as rows of the item_bmi_history layout in a RecyclerView.
 * onCreateViewHolder inflates a row, looks up each required child view and packs them into an
 * ItemBmiHistoryBinding wrapped in a ViewHolder. onBindViewHolder takes the record at the given
 * position from mDatas and fills in height, weight, units, BMI, notes and date. It then asks
 * HealthClassifier for the BMI category, which sets the status title and colour. Finally it gives
 * the edit icon an ItemClickListener that sends the row's model to itemClickListener.
 */
package app.bmi.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.functions.Function1;

import com.solvatra.bptrackerapp.R;
import com.google.android.material.card.MaterialCardView;

import java.text.SimpleDateFormat;

import app.model.BmiModel;
import app.model.NoteModel;
import app.model.TypeModel;

import app.health.HealthClassifier;
import app.health.UnitSettings;

import databinding.ItemBmiHistoryBinding;

import kotlin.Unit;

import kotlin.jvm.internal.Intrinsics;

import androidx.viewbinding.ViewBindings;

import base.BaseAdapter;
import base.BaseViewHolder;

public final class BmiHistoryAdapter extends BaseAdapter {
    /**
     * Called by ItemClickListener with the row's BmiModel when that row's edit icon is tapped.
     */
    public final Function1<BmiModel, Unit> itemClickListener;
    
    /// Instances
    public BmiHistoryAdapter(Context context, Function1<? super BmiModel, Unit> listener) {
        super(context);
        // The wildcard type is cast to Function1<BmiModel, Unit> so that ItemClickListener can
        // invoke it directly with a BmiModel.
        this.itemClickListener = (Function1<BmiModel,Unit>)listener;
    }
    /// Instances

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        var inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row to the parent itself, and
        // attaching it here as well would fail.
        var view = inflater.inflate(R.layout.item_bmi_history, parent, false);

        // Each child view is looked up in turn; the id of the first missing one is reported
        int missingId = R.id.bmi_value_text;
        TextView bmiValueText = (TextView) ViewBindings.findChildViewById(view, R.id.bmi_value_text);
        if( bmiValueText != null ) {
            missingId = R.id.date_text;
            TextView dateText = (TextView) ViewBindings.findChildViewById(view, R.id.date_text);
            if( dateText != null ) {
                missingId = R.id.edit_action;
                ImageView editAction = (ImageView) ViewBindings.findChildViewById(view, R.id.edit_action);
                if( editAction != null ) {
                    missingId = R.id.height_value_text;
                    TextView heightValueText = (TextView) ViewBindings.findChildViewById(view, R.id.height_value_text);
                    if( heightValueText != null ) {
                        missingId = R.id.main_layout;
                        LinearLayoutCompat mainLayout = (LinearLayoutCompat) ViewBindings.findChildViewById(view, R.id.main_layout);
                        if( mainLayout != null ) {
                            missingId = R.id.note_text;
                            TextView noteText = (TextView) ViewBindings.findChildViewById(view, R.id.note_text);
                            if( noteText != null ) {
                                missingId = R.id.status_text;
                                TextView statusText = (TextView) ViewBindings.findChildViewById(view, R.id.status_text);
                                if( statusText != null ) {
                                    missingId = R.id.status_view;
                                    MaterialCardView statusView = (MaterialCardView) ViewBindings.findChildViewById(view, R.id.status_view);
                                    if( statusView != null ) {
                                        missingId = R.id.sys_layout;
                                        RelativeLayout sysLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.sys_layout);
                                        if( sysLayout != null ) {
                                            missingId = R.id.weight_unit_text;
                                            TextView weightUnitText = (TextView) ViewBindings.findChildViewById(view, R.id.weight_unit_text);
                                            if( weightUnitText != null ) {
                                                missingId = R.id.weight_value_text;
                                                TextView weightValueText = (TextView) ViewBindings.findChildViewById(view, R.id.weight_value_text);
                                                if( weightValueText != null ) {
                                                    // The root view must be a RelativeLayout for this
                                                    // cast to work; the binding keeps the root and all
                                                    // eleven child views found above.
                                                    var binding = new ItemBmiHistoryBinding((RelativeLayout) view, bmiValueText, dateText, editAction,
                                                            heightValueText, mainLayout, noteText, statusText, statusView, sysLayout, weightUnitText, weightValueText);
                                                    // ViewHolder ignores both listener arguments and
                                                    // passes null to BaseViewHolder anyway.
                                                    return new ViewHolder(binding, null, null);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line runs only when a lookup returned null. missingId was set just before each
        // lookup, so it names the view that failed; for example, a row with no date_text reports
        // the resource name of R.id.date_text.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast comes before the null check, so a holder of any other type fails with
        // ClassCastException.
        var viewHolder = (ViewHolder)holder;
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // position must be a valid index into mDatas, and the element there must be a BmiModel for
        // the cast below to work.
        var item = this.mDatas.get(position);
        Intrinsics.checkNotNullExpressionValue(item,"mDatas[position]");
        var bmiModel = (BmiModel)item;
        Intrinsics.checkNotNullParameter(bmiModel, "data");
        var heightBinding = (ItemBmiHistoryBinding)viewHolder.binding;
        var classifier = HealthClassifier.INSTANCE;
        // Reads as "<label>: <height> <unit>", with the unit taken from
        // UnitSettings.heightUnit.
        heightBinding.heightValueText.setText(heightBinding.heightValueText.getResources().getString(R.string.text_height) + ": " + bmiModel.height + " " + UnitSettings.heightUnit);
        var weightBinding = (ItemBmiHistoryBinding)viewHolder.binding;
        weightBinding.weightValueText.setText(bmiModel.weight);
        var unitBinding = (ItemBmiHistoryBinding)viewHolder.binding;
        unitBinding.weightUnitText.setText(UnitSettings.weightUnit);
        var bmiBinding = (ItemBmiHistoryBinding)viewHolder.binding;
        // The result is wrapped in parentheses, e.g. "(<label>: 22.5)" when bmi() returns 22.5.
        bmiBinding.bmiValueText.setText("(" + bmiBinding.bmiValueText.getResources().getString(R.string.text_bmi) + ": " + bmiModel.bmi() + ")");
        // The pattern gives 24-hour time, then day/month/year. A new formatter is made on each
        // bind and uses the default locale.
        var simpleDateFormat = new SimpleDateFormat("HH:mm, dd/MM/yyyy");
        var note = "";
        // Each tag title is appended to the running text through a StringBuilder with '#'. A comma goes
        // before every tag except the first, and no notes leaves the text empty.
        for( NoteModel tag : bmiModel.notes ) {
            // For tags titled "a" and "b", the first pass gives "#a" and the second gives "#a,#b".
            if( note.length() > 0 )
            note += ",";
            note = new StringBuilder(note).append('#').append(tag.title).toString();
        }
        var noteBinding = (ItemBmiHistoryBinding)viewHolder.binding;
        noteBinding.noteText.setText(note);
        var dateBinding = (ItemBmiHistoryBinding)viewHolder.binding;
        dateBinding.dateText.setText(simpleDateFormat.format(bmiModel.date.getTime()));
        // The same bmi() value shown above decides the category, so the label always agrees with
        // the number shown.
        TypeModel category = HealthClassifier.INSTANCE.getBmiCategory(bmiModel.bmi(), viewHolder.context);
        var statusBinding = (ItemBmiHistoryBinding)viewHolder.binding;
        statusBinding.statusText.setText(category.title);
        var colorBinding = (ItemBmiHistoryBinding)viewHolder.binding;
        // One colour is used for both the status text and the card behind it.
        colorBinding.statusText.setTextColor(  category.color);
        var cardBinding = (ItemBmiHistoryBinding)viewHolder.binding;
        cardBinding.statusView.setCardBackgroundColor(category.color);
        var editBinding = (ItemBmiHistoryBinding)viewHolder.binding;
        // A new listener is made on each bind and holds this row's model, so a recycled view
        // reports the item it now shows, not the one it showed before.
        editBinding.editAction.setOnClickListener(new ItemClickListener( this, bmiModel ));
    }

    /**
     * A typed holder that binds BmiModel rows to ItemBmiHistoryBinding. Its extra constructor
     * arguments are not passed on.
     */
    public static final class ViewHolder extends BaseViewHolder<BmiModel, ItemBmiHistoryBinding> {
        public ViewHolder(ItemBmiHistoryBinding binding, BaseAdapter.Owner itemListener, BaseAdapter.Listener typeListener) {
            super(binding, null, null);
        }
    }
}
