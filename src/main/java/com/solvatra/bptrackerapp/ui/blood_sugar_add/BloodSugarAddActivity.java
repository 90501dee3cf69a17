/*
 * Screen for entering a new blood glucose reading or editing one passed in the intent extra
 * "ARG_TRACKER". setupViews loads the state names and builds the range list, initData fills the
 * field, date and state from the record or from defaults, and setupListeners wires the pickers,
 * note dialog, unit toggles and save button. The entered text, stateIndex and unit together drive
 * classification: text edits and unit switches rerun updateResults, which highlights the matching
 * range and colours the status card. Saving inserts or updates through BloodSugarViewModel,
 * refreshes widgets, stores the chosen unit in preferences and finishes with a result.
 */
package com.solvatra.bptrackerapp.ui.blood_sugar_add;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelLazy;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.ItemAdapter;
import androidx.appcompat.app.ActionBar;
import base.BaseTrackerActivity;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;
import kotlin.Unit;
import deletedialog.DeleteConfirmDialog;
import app.glucose.MeasurementTiming;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import app.health.GlucoseUnits;
import app.health.HealthClassifier;
import app.health.ViewClickBinder;
import databinding.ActivityBloodSugarAddBinding;
import app.model.BloodSugarModel;
import app.model.NoteModel;
import app.model.TypeModel;
import e3.SelectNoteDialog;
import app.data.seed.AppPreferences;
import statedialog.StateDialogFragment;
import update.WidgetUpdater;
import viewmodel.BloodSugarViewModel;
import androidx.viewbinding.ViewBindings;
import widgets.DateSetListener;
import widgets.ProgressAdapter;
import widgets.StatusClickListener;
import widgets.TimeSetListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.Objects;

public final class BloodSugarAddActivity extends BaseTrackerActivity {
    /**
     * Starting position for the linear searches over MeasurementTiming.values().
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Labels for the measurement states, loaded from resources in setupViews; the array is empty
     * until then, so calling updateStateText before setupViews would index past its end.
     */
    public String[] stateNames;
    /**
     * Current glucose unit string, compared against GlucoseUnits.mgDlUnit to pick conversions and
     * styling; it starts as mg/dL and is replaced by the stored preference in setupViews and by
     * setUnit.
     */
    public String unit;
    /**
     * The record being edited, read from the intent in initData; null means a new reading, which
     * makes save insert instead of update and makes the delete item do nothing.
     */
    public BloodSugarModel selectedRecord;
    /**
     * Adapter for the list of glucose ranges; assigned in setupViews and read through
     * getProgressAdapter, which throws while it is still unset.
     */
    public ProgressAdapter progressAdapter;
    /**
     * Date and time of the reading: the record's date when editing, otherwise the moment the
     * activity was constructed; the pickers take their initial values from it and showDateTime
     * formats it.
     */
    public final Calendar calendar;
    /**
     * Notes attached to the reading; replaced as a whole by NotesUpdater when the note dialog
     * returns, and saved with the record.
     */
    public ArrayList<NoteModel> notes;
    /**
     * Selected measurement state: an index into stateNames and the value matched against
     * MeasurementTiming.index when classifying.
     */
    public int stateIndex;
    public final Lazy viewModel;

    public BloodSugarAddActivity() {
        FactoryProvider factoryProducer = new FactoryProvider(this);
        // The view model is created on the first getValue, from this activity's ViewModelStore
        // with its default factory (StoreProvider and FactoryProvider), so the same instance is
        // kept across configuration changes.
        this.viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(BloodSugarViewModel.class), new StoreProvider(this), factoryProducer);
        Calendar instance = Calendar.getInstance();
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance()");
        this.calendar = instance;
        this.notes = new ArrayList<>();
        this.stateNames = new String[0];
        GlucoseUnits instance2 = GlucoseUnits.INSTANCE;
        // mg/dL is only the starting value; setupViews replaces it with the stored preference.
        this.unit = GlucoseUnits.mgDlUnit;
    }

    /**
     * Static accessor used by the delete confirmation handler; the first call creates the view
     * model.
     */
    public static final BloodSugarViewModel getViewModel(BloodSugarAddActivity activity) {
        return (BloodSugarViewModel) activity.viewModel.getValue();
    }

    /**
     * Builds what the other methods rely on, so it has to run before initData: getProgressAdapter
     * throws and stateNames is empty until this method has finished.
     */
    @Override
    public void setupViews() {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        String[] stringArray = getResources().getStringArray(com.solvatra.bptrackerapp.R.array.state_arrays);
        Intrinsics.checkNotNullExpressionValue(stringArray, "resources.getStringArray(R.array.state_arrays)");
        this.stateNames = stringArray;
        // The unit comes from preferences; the setUnit call below passes this same value, so it
        // converts nothing and only styles the unit labels and refreshes the lists.
        this.unit = AppPreferences.INSTANCE.getGlucoseUnit();
        TextView bsStateText = ((ActivityBloodSugarAddBinding) getBinding()).bsStateText;
        Intrinsics.checkNotNullExpressionValue(bsStateText, "binding.bsStateText");
        final class StateClickListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                Intrinsics.checkNotNullParameter((View) obj, "it");
                // The dialog is opened with the current stateIndex under "ARG_STATE", and
                // StateSelectedHandler receives the choice.
                int state = BloodSugarAddActivity.this.stateIndex;
                StateDialogFragment stateDialogFragment = new StateDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("ARG_STATE", state);
                stateDialogFragment.setArguments(bundle);
                stateDialogFragment.show(BloodSugarAddActivity.this.getSupportFragmentManager(), "StateDialog");
                // The handler is attached after show(); DialogFragment.show only commits a
                // fragment transaction, so the dialog is not on screen before this assignment
                // runs.
                stateDialogFragment.onStateSelected = new StateSelectedHandler(BloodSugarAddActivity.this);
                return Unit.INSTANCE;
            }

            public StateClickListener() {
                super(1);
            }
        }
        ViewClickBinder.setOnClick(bsStateText, new StateClickListener());
        RecyclerView recyclerView = ((ActivityBloodSugarAddBinding) getBinding()).progressRecyclerView;
        Context context = recyclerView.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // setHasFixedSize tells RecyclerView that adapter changes do not change its own size, so
        // updates to the ranges skip a full relayout.
        recyclerView.setHasFixedSize(true);
        Context context2 = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "context");
        ProgressAdapter progressAdapter = new ProgressAdapter(context2);
        this.progressAdapter = progressAdapter;
        recyclerView.setAdapter(getProgressAdapter());
        // updateStateText fills the ranges for the default state; setUnit then styles the unit
        // labels for the loaded unit and classifies whatever the field holds.
        updateStateText();
        setUnit(this.unit);
    }

    /**
     * Shows the state label and reloads the range list for the current stateIndex and unit. It
     * scans MeasurementTiming.values() from the start for the first timing whose index equals
     * stateIndex; e.g. stateIndex 2 picks the first timing with index 2, whose ranges
     * HealthClassifier returns in the current unit. stateIndex must also be a valid position in
     * stateNames.
     */
    public final void updateStateText() {
        ((ActivityBloodSugarAddBinding) getBinding()).bsStateText.setText(getString(com.solvatra.bptrackerapp.R.string.text_state) + ":  " + this.stateNames[this.stateIndex] + " ");
        // The items are cleared before the lookup, so when no timing matches, the list is left
        // empty and the method throws NoSuchElementException.
        getProgressAdapter().clearItems();
        ItemAdapter progressAdapter = getProgressAdapter();
        HealthClassifier instance = HealthClassifier.INSTANCE;
        int i = this.stateIndex;
        MeasurementTiming measurementTiming = null;
        MeasurementTiming[] values = MeasurementTiming.values();
        int length = values.length;
        int i2 = DEFAULT_INDEX;
        while (true) {
            if (i2 >= length) {
                break;
            }
            MeasurementTiming measurementTiming2 = values[i2];
            int measurementTiming3 = i2 + 1;
            if (measurementTiming2.index == i) {
                measurementTiming = measurementTiming2;
                break;
            }
            i2 = measurementTiming3;
        }
        if (measurementTiming != null) {
            // Range bounds depend on the unit as well as the timing, so this has to rerun whenever
            // either changes; setUnit and initData do so.
            progressAdapter.setItems(instance.getGlucoseRanges(this, measurementTiming, this.unit));
            return;
        }
        throw new NoSuchElementException("Array contains no element matching the predicate.");
    }

    /**
     * Classifies the entered value and shows its category title and colour. An empty field, or
     * text that is not a number such as a lone ".", leaves the previous result on screen.
     */
    public final void updateResults() {
        // toFloatOrNull guards the parse below, since Float.parseFloat throws on empty or
        // non-numeric text.
        if (StringsKt.toFloatOrNull(((ActivityBloodSugarAddBinding) getBinding()).bsEditText.getText().toString()) != null) {
            BloodSugarViewModel viewModel2 = (BloodSugarViewModel) this.viewModel.getValue();
            float parseFloat = Float.parseFloat(((ActivityBloodSugarAddBinding) getBinding()).bsEditText.getText().toString());
            int i = this.stateIndex;
            String str = this.unit;
            Objects.requireNonNull(viewModel2);
            Intrinsics.checkNotNullParameter(str, "unit");
            MeasurementTiming measurementTiming = null;
            HealthClassifier instance = HealthClassifier.INSTANCE;
            MeasurementTiming[] values = MeasurementTiming.values();
            int length = values.length;
            int i2 = DEFAULT_INDEX;
            while (true) {
                if (i2 >= length) {
                    break;
                }
                MeasurementTiming measurementTiming2 = values[i2];
                int measurementTiming3 = i2 + 1;
                // Same lookup as in updateStateText: the first timing whose index equals
                // stateIndex.
                if (measurementTiming2.index == i) {
                    measurementTiming = measurementTiming2;
                    break;
                }
                i2 = measurementTiming3;
            }
            if (measurementTiming != null) {
                // HealthClassifier returns one TypeModel for the value; its type picks the
                // highlighted range, and its title and color fill the status card.
                TypeModel glucoseCategory = instance.getGlucoseCategory(parseFloat, measurementTiming, str, this);
                ProgressAdapter progressAdapter = getProgressAdapter();
                int i3 = glucoseCategory.type;
                // Highlight only the range that the entered value falls into
                for (TypeModel typeModel : progressAdapter.items) {
                    // Items are compared by type, so every other range is disabled; if no item
                    // shares the type, none is left enabled.
                    typeModel.enabled = typeModel.type == i3;
                }
                // The enabled flags were changed in place on the adapter's own items, so the rows
                // have to be redrawn.
                progressAdapter.notifyDataSetChanged();
                ((ActivityBloodSugarAddBinding) getBinding()).statusText.setText(glucoseCategory.title);
                ((ActivityBloodSugarAddBinding) getBinding()).statusBackground.setCardBackgroundColor(glucoseCategory.color);
                return;
            }
            // Reached only when stateIndex matches no MeasurementTiming.
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }

    /**
     * Switches the unit shown. When the unit really changes and the field holds a number, the value
     * is converted first. Example: 100 mg/dL gives 100 / 18 = 5.555…, shown as 5.6 mmol/L. Going
     * back, 5.6 × 18 = 100.8, which the int cast truncates to 100.
     */
    public final void setUnit(String str) {
        // Converting only when the unit actually changes keeps a second click on the unit already
        // active from dividing or multiplying the value again.
        if (!Intrinsics.areEqual(this.unit, str)) {
            // Text that is not a number is left as it is, and the unit still switches below.
            if (StringsKt.toFloatOrNull(((ActivityBloodSugarAddBinding) getBinding()).bsEditText.getText().toString()) != null) {
                GlucoseUnits instance = GlucoseUnits.INSTANCE;
                EditText editText;
                String converted;
                // 1 mmol/L of glucose is about 18 mg/dL
                if (Intrinsics.areEqual(GlucoseUnits.mgDlUnit, this.unit)) {
                    editText = ((ActivityBloodSugarAddBinding) getBinding()).bsEditText;
                    double parseDouble = Double.parseDouble(((ActivityBloodSugarAddBinding) getBinding()).bsEditText.getText().toString()) / 18.0;
                    // new BigDecimal(double) takes the exact binary value and setScale rounds it
                    // to one decimal, half up; e.g. 75 / 18 = 4.166… becomes 4.2.
                    BigDecimal bd = new BigDecimal(parseDouble).setScale(1, RoundingMode.HALF_UP);
                    Intrinsics.checkNotNullExpressionValue(bd, "bd.setScale(places, RoundingMode.HALF_UP)");
                    converted = String.valueOf(bd.doubleValue());
                } else {
                    editText = ((ActivityBloodSugarAddBinding) getBinding()).bsEditText;
                    // The int cast drops the fraction rather than rounding: 4.2 × 18 = 75.6
                    // becomes 75.
                    converted = String.valueOf((int) (Double.parseDouble(((ActivityBloodSugarAddBinding) getBinding()).bsEditText.getText().toString()) * 18));
                }
                // When the text watcher is attached, this setText runs updateResults while unit
                // still holds the old value; the explicit updateResults at the end runs again with
                // the new unit.
                editText.setText(converted);
            }
        }
        // The unit is stored only after the conversion, which needs the old value to know which
        // way to convert.
        this.unit = str;
        TextView mgDlText = ((ActivityBloodSugarAddBinding) getBinding()).bsUnitMgDlText;
        GlucoseUnits instance2 = GlucoseUnits.INSTANCE;
        String mgDlUnit = GlucoseUnits.mgDlUnit;
        // Both labels are given their fixed unit names on every call; only the styling below marks
        // which unit is active.
        mgDlText.setText(mgDlUnit);
        ((ActivityBloodSugarAddBinding) getBinding()).bsUnitMoollText.setText(GlucoseUnits.mmolLUnit);
        // The active unit gets bold text and a fully opaque left compound drawable, the other a
        // normal typeface and alpha 0; each label needs a left drawable for the [0] lookup to
        // succeed.
        if (Intrinsics.areEqual(mgDlUnit, this.unit)) {
            ((ActivityBloodSugarAddBinding) getBinding()).bsUnitMgDlText.setTypeface(Typeface.DEFAULT_BOLD);
            ((ActivityBloodSugarAddBinding) getBinding()).bsUnitMoollText.setTypeface(Typeface.DEFAULT);
            ((ActivityBloodSugarAddBinding) getBinding()).bsUnitMgDlText.getCompoundDrawables()[0].setAlpha(255);
            ((ActivityBloodSugarAddBinding) getBinding()).bsUnitMoollText.getCompoundDrawables()[0].setAlpha(0);
        } else {
            ((ActivityBloodSugarAddBinding) getBinding()).bsUnitMgDlText.setTypeface(Typeface.DEFAULT);
            ((ActivityBloodSugarAddBinding) getBinding()).bsUnitMoollText.setTypeface(Typeface.DEFAULT_BOLD);
            ((ActivityBloodSugarAddBinding) getBinding()).bsUnitMgDlText.getCompoundDrawables()[0].setAlpha(0);
            ((ActivityBloodSugarAddBinding) getBinding()).bsUnitMoollText.getCompoundDrawables()[0].setAlpha(255);
        }
        // Ranges and classification depend on the unit, so both are rebuilt after it changes.
        updateStateText();
        updateResults();
    }

    /**
     * Up navigation closes the screen, the delete item asks for confirmation while a record is
     * loaded, and other items go to the superclass. Up and delete both report the event as
     * handled, even when no record is loaded.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        Intrinsics.checkNotNullParameter(menuItem, "item");
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId != com.solvatra.bptrackerapp.R.id.action_delete) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            BloodSugarModel bloodSugarModel = this.selectedRecord;
            if (bloodSugarModel != null) {
                DeleteConfirmDialog deleteConfirmDialog = new DeleteConfirmDialog();
                deleteConfirmDialog.show(getSupportFragmentManager(), "DeleteConfirmDialog");
                final class DeleteConfirmHandler extends Lambda implements Function0 {
                    @Override
                    public Object invoke() {
                        BloodSugarViewModel viewModel2 = BloodSugarAddActivity.getViewModel(BloodSugarAddActivity.this);
                        // The record is captured when the item is pressed, so this handler deletes
                        // that record even if selectedRecord changes afterwards.
                        BloodSugarModel model = bloodSugarModel;
                        Objects.requireNonNull(viewModel2);
                        Intrinsics.checkNotNullParameter(model, "model");
                        viewModel2.delete(model);
                        // The screen closes right after the delete call, so it never shows a
                        // record that has been removed.
                        BloodSugarAddActivity.this.finish();
                        return Unit.INSTANCE;
                    }

                    public DeleteConfirmHandler() {
                        super(0);
                    }
                }
                deleteConfirmDialog.onConfirm = new DeleteConfirmHandler();
            }
        }
        return true;
    }

    /**
     * Inflates the layout without a parent and looks up each required child in turn; i holds the
     * ID currently being looked up, so the exception names the first missing view. The root view
     * must be a RelativeLayout for the cast in the binding constructor.
     */
    @Override
    public ViewBinding inflateBinding() {
        View inflate = getLayoutInflater().inflate(com.solvatra.bptrackerapp.R.layout.activity_blood_sugar_add, null, false);
        int i = com.solvatra.bptrackerapp.R.id.bs_edit_text;
        EditText editText = (EditText) ViewBindings.findChildViewById(inflate, com.solvatra.bptrackerapp.R.id.bs_edit_text);
        if (editText != null) {
            i = com.solvatra.bptrackerapp.R.id.bs_state_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate, com.solvatra.bptrackerapp.R.id.bs_state_text);
            if (textView != null) {
                i = com.solvatra.bptrackerapp.R.id.bs_unit_mg_dl_text;
                TextView mgDlTextView = (TextView) ViewBindings.findChildViewById(inflate, com.solvatra.bptrackerapp.R.id.bs_unit_mg_dl_text);
                if (mgDlTextView != null) {
                    i = com.solvatra.bptrackerapp.R.id.bs_unit_mooll_text;
                    TextView mmolTextView = (TextView) ViewBindings.findChildViewById(inflate, com.solvatra.bptrackerapp.R.id.bs_unit_mooll_text);
                    if (mmolTextView != null) {
                        i = com.solvatra.bptrackerapp.R.id.date_text;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(inflate, com.solvatra.bptrackerapp.R.id.date_text);
                        if (textView2 != null) {
                            i = com.solvatra.bptrackerapp.R.id.layout_unit;
                            LinearLayoutCompat linearLayoutCompat = (LinearLayoutCompat) ViewBindings.findChildViewById(inflate, com.solvatra.bptrackerapp.R.id.layout_unit);
                            if (linearLayoutCompat != null) {
                                i = com.solvatra.bptrackerapp.R.id.note_action;
                                TextView textView3 = (TextView) ViewBindings.findChildViewById(inflate, com.solvatra.bptrackerapp.R.id.note_action);
                                if (textView3 != null) {
                                    i = com.solvatra.bptrackerapp.R.id.progressRecyclerView;
                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(inflate, com.solvatra.bptrackerapp.R.id.progressRecyclerView);
                                    if (recyclerView != null) {
                                        i = com.solvatra.bptrackerapp.R.id.save_button;
                                        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(inflate, com.solvatra.bptrackerapp.R.id.save_button);
                                        if (appCompatButton != null) {
                                            i = com.solvatra.bptrackerapp.R.id.status_background;
                                            CardView cardView = (CardView) ViewBindings.findChildViewById(inflate, com.solvatra.bptrackerapp.R.id.status_background);
                                            if (cardView != null) {
                                                i = com.solvatra.bptrackerapp.R.id.status_text;
                                                TextView textView4 = (TextView) ViewBindings.findChildViewById(inflate, com.solvatra.bptrackerapp.R.id.status_text);
                                                if (textView4 != null) {
                                                    i = com.solvatra.bptrackerapp.R.id.time_text;
                                                    TextView textView5 = (TextView) ViewBindings.findChildViewById(inflate, com.solvatra.bptrackerapp.R.id.time_text);
                                                    if (textView5 != null) {
                                                        return new ActivityBloodSugarAddBinding((RelativeLayout) inflate, editText, textView, mgDlTextView, mmolTextView, textView2, linearLayoutCompat, textView3, recyclerView, appCompatButton, cardView, textView4, textView5);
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
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    /**
     * Fills the screen from the intent. With an "ARG_TRACKER" record it switches to edit mode and
     * converts the stored value when the record's unit differs from the current one; without the
     * extra it shows a default of 75 mg/dL or 4.2 mmol/L, which agree since 75 / 18 = 4.166…
     * rounds to 4.2. If the extra is present but yields null, no title or value is set and a save
     * would insert a new record.
     */
    @Override
    public void initData() {
        if (getIntent().hasExtra("ARG_TRACKER")) {
            BloodSugarModel bloodSugarModel = (BloodSugarModel) getIntent().getParcelableExtra("ARG_TRACKER");
            this.selectedRecord = bloodSugarModel;
            if (bloodSugarModel != null) {
                String string = getString(com.solvatra.bptrackerapp.R.string.text_edit_record);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.text_edit_record)");
                setToolbarTitle(string);
                this.calendar.setTime(bloodSugarModel.date);
                // The record's own list object is kept, so it is the one saved unless NotesUpdater
                // replaces it.
                this.notes = bloodSugarModel.notes;
                ((ActivityBloodSugarAddBinding) getBinding()).bsEditText.setText(bloodSugarModel.value);
                // stateIndex is set before updateStateText so that the label and ranges match the
                // record.
                this.stateIndex = bloodSugarModel.state;
                updateStateText();
                // The direction is chosen from the current unit: a current unit other than mg/dL
                // means dividing by 18 and rounding to one decimal; mg/dL means multiplying by 18
                // and truncating, e.g. 5.6 mmol/L becomes 100 mg/dL.
                if (!Intrinsics.areEqual(this.unit, bloodSugarModel.unit)) {
                    if (((ActivityBloodSugarAddBinding) getBinding()).bsEditText.getText().toString().length() > 0) {
                        GlucoseUnits instance = GlucoseUnits.INSTANCE;
                        EditText editText;
                        String converted;
                        // The record was saved in the other unit: convert it to the current one
                        if (!Intrinsics.areEqual(GlucoseUnits.mgDlUnit, this.unit)) {
                            editText = ((ActivityBloodSugarAddBinding) getBinding()).bsEditText;
                            double parseDouble = Double.parseDouble(((ActivityBloodSugarAddBinding) getBinding()).bsEditText.getText().toString()) / 18.0;
                            BigDecimal bd = new BigDecimal(parseDouble).setScale(1, RoundingMode.HALF_UP);
                            Intrinsics.checkNotNullExpressionValue(bd, "bd.setScale(places, RoundingMode.HALF_UP)");
                            converted = String.valueOf(bd.doubleValue());
                        } else {
                            editText = ((ActivityBloodSugarAddBinding) getBinding()).bsEditText;
                            converted = String.valueOf((int) (Double.parseDouble(((ActivityBloodSugarAddBinding) getBinding()).bsEditText.getText().toString()) * 18));
                        }
                        editText.setText(converted);
                    }
                }
            }
        } else {
            String string2 = getString(com.solvatra.bptrackerapp.R.string.text_blood_sugar_record);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.text_blood_sugar_record)");
            setToolbarTitle(string2);
            EditText editText = ((ActivityBloodSugarAddBinding) getBinding()).bsEditText;
            GlucoseUnits instance = GlucoseUnits.INSTANCE;
            editText.setText(Intrinsics.areEqual(this.unit, GlucoseUnits.mgDlUnit) ? "75" : "4.2");
        }
        // Runs on both paths, so the labels show either the record's time or the time the activity
        // was constructed.
        showDateTime();
        // Classifies the loaded or default value against the state and unit now in place.
        updateResults();
    }

    /**
     * Returns the adapter created in setupViews; before that it throws
     * UninitializedPropertyAccessException instead of returning null.
     */
    public final ProgressAdapter getProgressAdapter() {
        ProgressAdapter progressAdapter2 = this.progressAdapter;
        if (progressAdapter2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressAdapter");
            throw null;
        }
        return progressAdapter2;
    }

    /**
     * Writes the calendar's time as 24-hour HH:mm and its date as dd/MM/yyyy, both using the
     * default locale; new formatters are built on each call.
     */
    public final void showDateTime() {
        ActivityBloodSugarAddBinding activityBloodSugarAddBinding = (ActivityBloodSugarAddBinding) getBinding();
        TextView textView = activityBloodSugarAddBinding.timeText;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        Calendar calendar2 = this.calendar;
        textView.setText(simpleDateFormat.format(calendar2.getTime()));
        ((ActivityBloodSugarAddBinding) getBinding()).dateText.setText(new SimpleDateFormat("dd/MM/yyyy").format(calendar2.getTime()));
    }

    /**
     * The delete item is offered only when the screen was opened with a record extra;
     * onOptionsItemSelected also checks that the record actually loaded.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getIntent().hasExtra("ARG_TRACKER")) {
            getMenuInflater().inflate(com.solvatra.bptrackerapp.R.menu.delete_blood_menu, menu);
        }
        return true;
    }

    /**
     * Attaches every interactive handler; each one reads the activity's fields when it fires, not
     * when it is attached, so later changes to unit, stateIndex, notes or calendar are picked up.
     */
    @Override
    public void setupListeners() {
        TextView noteAction = ((ActivityBloodSugarAddBinding) getBinding()).noteAction;
        Intrinsics.checkNotNullExpressionValue(noteAction, "binding.noteAction");
        final class NoteClickListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                Intrinsics.checkNotNullParameter((View) obj, "it");
                // The dialog starts from the current notes, and NotesUpdater replaces the
                // activity's list with whatever the dialog returns.
                SelectNoteDialog selectNoteDialog = SelectNoteDialog.newInstance(BloodSugarAddActivity.this.notes, 3);
                selectNoteDialog.show(BloodSugarAddActivity.this.getSupportFragmentManager(), "SelectNoteDialog");
                selectNoteDialog.onNotesSelected = new NotesUpdater(BloodSugarAddActivity.this);
                return Unit.INSTANCE;
            }

            public NoteClickListener() {
                super(1);
            }
        }
        ViewClickBinder.setOnClick(noteAction, new NoteClickListener());
        TextView timeText = ((ActivityBloodSugarAddBinding) getBinding()).timeText;
        Intrinsics.checkNotNullExpressionValue(timeText, "binding.timeText");
        final class TimeClickListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                Intrinsics.checkNotNullParameter((View) obj, "it");
                BloodSugarAddActivity activity = BloodSugarAddActivity.this;
                int index = BloodSugarAddActivity.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                TimeSetListener timeSetListener = new TimeSetListener(activity);
                // Calendar fields 11 and 12 are HOUR_OF_DAY and MINUTE; false requests a 12-hour
                // picker. TimeSetListener receives the chosen time.
                new TimePickerDialog(activity, timeSetListener, activity.calendar.get(11), activity.calendar.get(12), false).show();
                return Unit.INSTANCE;
            }

            public TimeClickListener() {
                super(1);
            }
        }
        ViewClickBinder.setOnClick(timeText, new TimeClickListener());
        TextView dateText = ((ActivityBloodSugarAddBinding) getBinding()).dateText;
        Intrinsics.checkNotNullExpressionValue(dateText, "binding.dateText");
        final class DateClickListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                Intrinsics.checkNotNullParameter((View) obj, "it");
                BloodSugarAddActivity activity = BloodSugarAddActivity.this;
                int index = BloodSugarAddActivity.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                DateSetListener dateSetListener = new DateSetListener(activity);
                // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; Calendar's month is
                // zero-based, as DatePickerDialog expects. DateSetListener receives the chosen
                // date.
                new DatePickerDialog(activity, dateSetListener, activity.calendar.get(1), activity.calendar.get(2), activity.calendar.get(5)).show();
                return Unit.INSTANCE;
            }

            public DateClickListener() {
                super(1);
            }
        }
        ViewClickBinder.setOnClick(dateText, new DateClickListener());
        TextView bsEditText = ((ActivityBloodSugarAddBinding) getBinding()).bsEditText;
        Intrinsics.checkNotNullExpressionValue(bsEditText, "binding.bsEditText");
        // Every change to the text, including setText calls from code, reclassifies the value;
        // updateResults ignores text that is not a number.
        bsEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                BloodSugarAddActivity activity = BloodSugarAddActivity.this;
                int index = BloodSugarAddActivity.DEFAULT_INDEX;
                activity.updateResults();
            }

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {}
        });
        TextView bsUnitMgDlText = ((ActivityBloodSugarAddBinding) getBinding()).bsUnitMgDlText;
        Intrinsics.checkNotNullExpressionValue(bsUnitMgDlText, "binding.bsUnitMgDlText");
        final class MgDlClickListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                Intrinsics.checkNotNullParameter((View) obj, "it");
                BloodSugarAddActivity activity = BloodSugarAddActivity.this;
                GlucoseUnits instance = GlucoseUnits.INSTANCE;
                String mgDlUnit = GlucoseUnits.mgDlUnit;
                int index = BloodSugarAddActivity.DEFAULT_INDEX;
                // setUnit converts the field only when mg/dL is not already the active unit.
                activity.setUnit(mgDlUnit);
                return Unit.INSTANCE;
            }

            public MgDlClickListener() {
                super(1);
            }
        }
        ViewClickBinder.setOnClick(bsUnitMgDlText, new MgDlClickListener());
        TextView bsUnitMoollText = ((ActivityBloodSugarAddBinding) getBinding()).bsUnitMoollText;
        Intrinsics.checkNotNullExpressionValue(bsUnitMoollText, "binding.bsUnitMoollText");
        final class MoollClickListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                Intrinsics.checkNotNullParameter((View) obj, "it");
                BloodSugarAddActivity activity = BloodSugarAddActivity.this;
                GlucoseUnits instance = GlucoseUnits.INSTANCE;
                String mmolLUnit = GlucoseUnits.mmolLUnit;
                int index = BloodSugarAddActivity.DEFAULT_INDEX;
                // setUnit converts the field only when mmol/L is not already the active unit.
                activity.setUnit(mmolLUnit);
                return Unit.INSTANCE;
            }

            public MoollClickListener() {
                super(1);
            }
        }
        ViewClickBinder.setOnClick(bsUnitMoollText, new MoollClickListener());
        ((ActivityBloodSugarAddBinding) getBinding()).statusBackground.setOnClickListener(new StatusClickListener(this));
        AppCompatButton saveButton = ((ActivityBloodSugarAddBinding) getBinding()).saveButton;
        Intrinsics.checkNotNullExpressionValue(saveButton, "binding.saveButton");
        final class SaveClickListener extends Lambda implements Function1 {
            @Override
            public Object invoke(Object obj) {
                Intrinsics.checkNotNullParameter((View) obj, "it");
                // Saving with an empty field, or one that is not a number, does nothing and the
                // screen stays open.
                if (StringsKt.toFloatOrNull(((ActivityBloodSugarAddBinding) BloodSugarAddActivity.this.getBinding()).bsEditText.getText().toString()) != null) {
                    BloodSugarAddActivity activity = BloodSugarAddActivity.this;
                    BloodSugarModel record = activity.selectedRecord;
                    // Editing keeps the record's bloodSugarId, so update receives a model with the
                    // same id; a new reading is built with id 0 and passed to insert.
                    if (record != null) {
                        BloodSugarViewModel viewModel2 = (BloodSugarViewModel) activity.viewModel.getValue();
                        // The raw field text is saved together with the unit it was entered in, so
                        // no conversion happens on save.
                        String value = ((ActivityBloodSugarAddBinding) activity.getBinding()).bsEditText.getText().toString();
                        Date time = activity.calendar.getTime();
                        ArrayList<NoteModel> list = activity.notes;
                        int state = activity.stateIndex;
                        String unit = activity.unit;
                        Intrinsics.checkNotNullExpressionValue(time, "time");
                        int id = record.bloodSugarId;
                        Intrinsics.checkNotNullParameter(value, "value");
                        Intrinsics.checkNotNullParameter(unit, "unit");
                        Intrinsics.checkNotNullParameter(list, "notes");
                        BloodSugarModel updatedRecord = new BloodSugarModel(id, value, unit, state, time, list);
                        Objects.requireNonNull(viewModel2);
                        viewModel2.update(updatedRecord);
                    } else {
                        BloodSugarViewModel viewModel2 = (BloodSugarViewModel) activity.viewModel.getValue();
                        String value = ((ActivityBloodSugarAddBinding) BloodSugarAddActivity.this.getBinding()).bsEditText.getText().toString();
                        Date time = BloodSugarAddActivity.this.calendar.getTime();
                        BloodSugarAddActivity activity2 = BloodSugarAddActivity.this;
                        ArrayList<NoteModel> list = activity2.notes;
                        int state = activity2.stateIndex;
                        String unit = activity2.unit;
                        Intrinsics.checkNotNullExpressionValue(time, "time");
                        BloodSugarModel newRecord = new BloodSugarModel(0, value, unit, state, time, list);
                        Objects.requireNonNull(viewModel2);
                        viewModel2.insert(newRecord);
                    }
                    // Widgets are refreshed from this activity after the insert or update call has
                    // been made.
                    WidgetUpdater.updateWidgets(BloodSugarAddActivity.this);
                    AppPreferences instance = AppPreferences.INSTANCE;
                    String unit = BloodSugarAddActivity.this.unit;
                    Intrinsics.checkNotNullParameter(unit, "value");
                    // AppPreferences.preferences has to be initialised before saving, otherwise
                    // this throws UninitializedPropertyAccessException.
                    SharedPreferences preferences = AppPreferences.preferences;
                    if (preferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferences");
                        throw null;
                    }
                    // Remember the chosen unit for the next record
                    SharedPreferences.Editor editor = preferences.edit();
                    Intrinsics.checkNotNullExpressionValue(editor, "editor");
                    editor.putString(AppPreferences.unitEntry.key, unit);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();
                    // -1 is Activity.RESULT_OK, telling the caller that a record was saved.
                    BloodSugarAddActivity.this.setResult(-1);
                    BloodSugarAddActivity.this.finish();
                }
                return Unit.INSTANCE;
            }

            public SaveClickListener() {
                super(1);
            }
        }
        ViewClickBinder.setOnClick(saveButton, new SaveClickListener());
    }
}
