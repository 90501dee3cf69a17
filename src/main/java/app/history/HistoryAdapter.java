/*
 * Displays a list of blood pressure readings as rows. onCreateViewHolder inflates the row layout
 * and looks up each required child view into an ItemHistoryBinding. onBindViewHolder fills those
 * views from the reading at the given position in the inherited mDatas list. The status label and
 * card colour come from the HealthClassifier category for the systolic and diastolic pair. Tapping
 * a row's edit icon goes through HistoryClickListener to the callback given to the constructor,
 * which receives that row's reading.
 */
package app.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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

import app.model.NoteModel;
import app.model.TrackerModel;
import app.model.TypeModel;

import app.health.HealthClassifier;

import databinding.ItemHistoryBinding;

import androidx.viewbinding.ViewBindings;

import base.BaseAdapter;
import base.BaseViewHolder;

import kotlin.Unit;

public final class HistoryAdapter extends BaseAdapter {
    /**
     * HistoryClickListener invokes this with the tapped row's reading, so it must be non-null
     * before any edit icon is clicked.
     */
    public final Function1<TrackerModel, Unit> listener;

    /**
     * Pairs a TrackerModel row with its ItemHistoryBinding; onBindViewHolder reads the views
     * through the binding field.
     */
    public static final class HistoryViewHolder extends BaseViewHolder<TrackerModel, ItemHistoryBinding> {
        public HistoryViewHolder(ItemHistoryBinding itemHistoryBinding, BaseAdapter.Owner owner, BaseAdapter.Listener listener) {
            super(itemHistoryBinding, null, null);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int i) {
        // This cast holds because onCreateViewHolder returns only HistoryViewHolder instances or
        // throws.
        HistoryViewHolder historyViewHolder = (HistoryViewHolder) baseViewHolder;
        Object obj = this.mDatas.get(i);
        // Every mDatas entry must be a TrackerModel; any other type throws ClassCastException
        // here.
        TrackerModel trackerModel = (TrackerModel) obj;
        ((ItemHistoryBinding) historyViewHolder.binding).sysValueText.setText(String.valueOf(trackerModel.sys));
        ((ItemHistoryBinding) historyViewHolder.binding).diaValueText.setText(String.valueOf(trackerModel.dia));
        ((ItemHistoryBinding) historyViewHolder.binding).pulValueText.setText(((ItemHistoryBinding) historyViewHolder.binding).pulValueText.getResources().getString(R.string.text_pulse) + ": " + trackerModel.pul + " " + ((ItemHistoryBinding) historyViewHolder.binding).pulValueText.getResources().getString(R.string.text_bmp_2));
        // Shows hour and minute first, then day, month and year, using the default locale and time
        // zone; a new formatter is made on every bind.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm, dd/MM/yyyy");
        // Note titles joined as "#first,#second"
        String str = "";
        // An empty notes list leaves the text empty, and a comma is added only before the second
        // and later tags.
        for (NoteModel noteModel : trackerModel.notes) {
            if (str.length() > 0) {
                str = str + ",";
            }
            str = new StringBuilder(str).append('#').append(noteModel.title).toString();
        }
        ((ItemHistoryBinding) historyViewHolder.binding).noteText.setText(str);
        ((ItemHistoryBinding) historyViewHolder.binding).dateText.setText(simpleDateFormat.format(Long.valueOf(trackerModel.date.getTime())));
        // The category depends only on sys and dia, so pulse never changes the status. Its colour
        // is used for both the text and the card background.
        TypeModel bloodPressureCategory = HealthClassifier.INSTANCE.getBloodPressureCategory(trackerModel.sys, trackerModel.dia, historyViewHolder.context);
        ((ItemHistoryBinding) historyViewHolder.binding).statusText.setText(bloodPressureCategory.title);
        ((ItemHistoryBinding) historyViewHolder.binding).statusText.setTextColor(bloodPressureCategory.color);
        ((ItemHistoryBinding) historyViewHolder.binding).statusView.setCardBackgroundColor(bloodPressureCategory.color);
        ((ItemHistoryBinding) historyViewHolder.binding).editAction.setOnClickListener(new HistoryClickListener(this, trackerModel));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Passing false takes layout parameters from the parent without attaching the view,
        // because RecyclerView attaches it later.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_history, viewGroup, false);
        // i2 always holds the ID being checked, so a failed lookup can name that view in the
        // error.
        int i2 = R.id.date_text;
        TextView textView = (TextView) ViewBindings.findChildViewById(inflate, R.id.date_text);
        if (textView != null) {
            i2 = R.id.dia_value_text;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, R.id.dia_value_text);
            if (textView2 != null) {
                i2 = R.id.edit_action;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate, R.id.edit_action);
                if (imageView != null) {
                    i2 = R.id.main_layout;
                    LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, R.id.main_layout);
                    if (linearLayoutCompat != null) {
                        i2 = R.id.note_text;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, R.id.note_text);
                        if (textView3 != null) {
                            i2 = R.id.pul_value_text;
                            TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, R.id.pul_value_text);
                            if (textView4 != null) {
                                i2 = R.id.status_text;
                                TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, R.id.status_text);
                                if (textView5 != null) {
                                    i2 = R.id.status_view;
                                    MaterialCardView materialCardView = (MaterialCardView) ViewBindings.findChildViewById(inflate, R.id.status_view);
                                    if (materialCardView != null) {
                                        i2 = R.id.sys_layout;
                                        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(inflate, R.id.sys_layout);
                                        if (relativeLayout != null) {
                                            i2 = R.id.sys_value_text;
                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(inflate, R.id.sys_value_text);
                                            if (textView6 != null) {
                                                // Reached only when all ten child views were found.
                                                // The root is cast to RelativeLayout, so the
                                                // layout's root must be that type.
                                                return new HistoryViewHolder(new ItemHistoryBinding((RelativeLayout) inflate, textView, textView2, imageView, linearLayoutCompat, textView3, textView4, textView5, materialCardView, relativeLayout, textView6), null, null);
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
        // Reached only when a lookup returned null. For example, if status_view were absent, the
        // message would end with its full resource name.
        String resourceName = inflate.getResources().getResourceName(i2);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public HistoryAdapter(Context context, Function1<? super TrackerModel, Unit> clickCallback) {
        super(context);
        // The unchecked cast changes only the static type; the callback still receives each
        // TrackerModel passed to it.
        this.listener = (Function1<TrackerModel, Unit>) clickCallback;
    }
}
