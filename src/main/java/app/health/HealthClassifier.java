/*
 * Sorts body-mass index, blood glucose and blood pressure readings into categories and builds the
 * category lists shown for each measure. Each ranges method builds fresh TypeModel entries from
 * string and colour resources, tagged with integer type codes from 1 upward. Each category method
 * calls its matching ranges method, picks a code from fixed numeric thresholds and returns the
 * first entry carrying that code, throwing NoSuchElementException when none does. The glucose
 * thresholds tested in getGlucoseCategory and the bounds printed by getGlucoseRanges are the same
 * numbers written twice, so a change to one needs the same change in the other. The remaining
 * methods are small helpers that start activities, open links and parse a stored pressure string.
 */
package app.health;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.solvatra.bptrackerapp.R;
import com.solvatra.bptrackerapp.ui.main.MainActivity;

import app.data.BloodPressureReading;
import app.glucose.MeasurementTiming;
import app.model.TypeModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

/**
 * No method reads or writes instance fields, so each result depends only on the arguments and on
 * the resources reached through the given Context.
 */
public final class HealthClassifier {

    /**
     * Shared instance for callers; it carries no state of its own.
     */
    public static final HealthClassifier INSTANCE = new HealthClassifier();

    /**
     * Both unit defaults are set from UnitConstants by the static block at the end of the class.
     * They are public and non-final, and no method in this class reads them.
     */
    public static String defaultGlucoseUnit;
    public static String defaultBpUnit;

    /**
     * Maps a BMI to one of the six entries from getBmiRanges. Below 18.5 gives type 1, and the
     * bounds 18.5, 25, 30, 35 and 40 each open the next code up to type 6. For example, 27.3 fails
     * the first two tests, meets 25 ≤ bmi < 30 and gives type 3. Each lower bound is inclusive and
     * each upper bound exclusive, so exactly 30.0 is type 4.
     */
    public final TypeModel getBmiCategory(float bmi, Context context) {

        TypeModel typeModel = null;
        Intrinsics.checkNotNullParameter(context, "context");
        // A new list is built on every call, so labels and colours follow the Context's current
        // resources.
        List<TypeModel> bmiList = getBmiRanges(context);

        // Each band runs up to the next band's lower bound, so a value such as 29.95 that lies
        // between two printed bounds still finds its band.
        if (bmi < 18.5f) {

            // First match wins: if the list held two entries with code 1, the earlier one would be
            // returned.
            for (TypeModel next : bmiList) {
                if (next.type == 1) {
                    typeModel = next;
                    break;
                }
            }

        } else if (18.5d <= bmi && bmi < 25.0d) {

            for (TypeModel next : bmiList) {
                if (next.type == 2) {
                    typeModel = next;
                    break;
                }
            }

        } else if (25.0d <= bmi && bmi < 30.0d) {

            for (TypeModel next : bmiList) {
                if (next.type == 3) {
                    typeModel = next;
                    break;
                }
            }

        } else if (30.0f <= bmi && bmi < 35.0f) {

            for (TypeModel next : bmiList) {
                if (next.type == 4) {
                    typeModel = next;
                    break;
                }
            }

        } else if (35.0f <= bmi && bmi < 40.0f) {

            for (TypeModel next : bmiList) {
                if (next.type == 5) {
                    typeModel = next;
                    break;
                }
            }

        } else if (bmi >= 40.0f) {

            for (TypeModel next : bmiList) {
                if (next.type == 6) {
                    typeModel = next;
                    break;
                }
            }

        } else {

            // Reached only when every comparison above is false, which for a float happens only
            // with NaN. NaN therefore returns code 2.
            for (TypeModel next : bmiList) {
                if (next.type == 2) {
                    typeModel = next;
                    break;
                }
            }
        }

        // If the ranges list lacks the chosen code, the search leaves typeModel null, and the
        // method throws instead of returning null.
        if (typeModel == null) {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        return typeModel;
    }

    /**
     * Chooses a glucose code from 1 to 4. The mg/dL bounds apply only when unit equals
     * UnitConstants.mgDl, and mmol/L bounds apply to any other unit string. A value under the low
     * bound (72 or 4.0) is type 1. A value at or above the diabetes bound (126 or 7.0) is type 4
     * for every timing except After_Eating_1h. Otherwise the timing's ordinal selects an inclusive
     * upper normal bound, and values above it are type 3; ordinal 3 also has its own higher type 4
     * bound.
     */
    public final TypeModel getGlucoseCategory(float glucose, MeasurementTiming timing, String unit, Context context) {

        TypeModel model = null;
        float glucoseInMg;
        Intrinsics.checkNotNullParameter(unit, "unit");
        Intrinsics.checkNotNullParameter(context, "context");
        // getGlucoseRanges calls timing.ordinal() unconditionally, so a null timing throws
        // NullPointerException here before any threshold is tested.
        List<TypeModel> glucoseList = getGlucoseRanges(context, timing, unit);
        // Exact, case-sensitive equality: "mg/dl" in another case would not match and would take
        // the mmol/L branch.
        boolean mg = Intrinsics.areEqual(unit, UnitConstants.mgDl);

        if (mg) {

            // The low test comes before any timing check, so 65 gives type 1 whatever the timing.
            if (glucose < 72.0f) {

                for (TypeModel next : glucoseList) {
                    if (next.type == 1) {
                        model = next;
                        break;
                    }
                }

            } else {

                glucoseInMg = glucose;

                // For example, 130 with any timing but After_Eating_1h returns type 4 here without
                // reaching the switch. 130 with After_Eating_1h goes on to the ordinal switch
                // below.
                if (glucoseInMg >= 126.0f && timing != MeasurementTiming.After_Eating_1h) {

                    for (TypeModel next : glucoseList) {
                        if (next.type == 4) {
                            model = next;
                            break;
                        }
                    }

                } else {
                    // The cases follow MeasurementTiming's declaration order, so reordering or
                    // inserting constants changes which bounds apply. An ordinal outside 0 to 7
                    // throws NoWhenBranchMatchedException.
                    switch (timing.ordinal()) {

                        case 0:
                        case 1:
                        case 2:
                        case 5:
                        case 6:
                        case 7:

                            // The 72 floor is already guaranteed here, so only the inclusive upper
                            // bound 98 decides. 98 is type 2, while 98.5 and 110 are type 3.
                            if (72.0d <= glucose && glucose <= 98.0d) {
                                for (TypeModel next : glucoseList) {
                                    if (next.type == 2) {
                                        model = next;
                                        break;
                                    }
                                }

                            } else {
                                for (TypeModel next : glucoseList) {
                                    if (next.type == 3) {
                                        model = next;
                                        break;
                                    }
                                }
                            }

                            break;

                        case 3:

                            // Ordinal 3 has a wider normal band, up to 139 inclusive, and its own
                            // diabetes bound of 153. A value from 126 upward reaches this case
                            // only when the timing is After_Eating_1h; there 139.5 or 150 gives
                            // type 3, and 153 or more gives type 4.
                            if (72.0d <= glucose && glucose <= 139.0d) {

                                for (TypeModel next : glucoseList) {
                                    if (next.type == 2) {
                                        model = next;
                                        break;
                                    }
                                }

                            } else if (glucoseInMg >= 153.0f) {

                                for (TypeModel next : glucoseList) {
                                    if (next.type == 4) {
                                        model = next;
                                        break;
                                    }
                                }

                            } else {

                                for (TypeModel next : glucoseList) {
                                    if (next.type == 3) {
                                        model = next;
                                        break;
                                    }
                                }

                            }
                            break;

                        case 4:

                            // Ordinal 4 has the narrowest normal band, 72 to 84 inclusive. 85 or
                            // 90 gives type 3.
                            if (72.0d <= glucose && glucose <= 84.0d) {

                                for (TypeModel next : glucoseList) {
                                    if (next.type == 2) {
                                        model = next;
                                        break;
                                    }
                                }

                            } else {

                                for (TypeModel next : glucoseList) {
                                    if (next.type == 3) {
                                        model = next;
                                        break;
                                    }
                                }
                            }
                            break;

                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }
            }

        } else {
            // Read through the decimal text, so 5.4f compares as 5.4 and not as 5.4000001.
            double glucoseInMmol = Double.parseDouble(String.valueOf(glucose));

            // The mmol/L bounds mirror the mg/dL ones: under 4.0, for example 3.6, is type 1.
            if (glucoseInMmol < 4.0d) {
                for (TypeModel next : glucoseList) {
                    if (next.type == 1) {
                        model = next;
                        break;
                    }
                }

            } else {

                // Same exclusion as the mg/dL branch: 7.0 or more is type 4 for every timing
                // except After_Eating_1h.
                if (glucoseInMmol >= 7.0d && timing != MeasurementTiming.After_Eating_1h) {

                    for (TypeModel next : glucoseList) {
                        if (next.type == 4) {
                            model = next;
                            break;
                        }
                    }

                } else {

                    switch (timing.ordinal()) {

                        case 0:
                        case 1:
                        case 2:
                        case 5:
                        case 6:
                        case 7:

                            // Normal runs to 5.4 inclusive. 5.45 lies between the printed 5.4 and
                            // the printed pre-diabetes start of 5.5, and is still type 3.
                            if (4.0d <= glucoseInMmol && glucoseInMmol <= 5.4d) {

                                for (TypeModel next : glucoseList) {
                                    if (next.type == 2) {
                                        model = next;
                                        break;
                                    }
                                }

                            } else {

                                for (TypeModel next : glucoseList) {
                                    if (next.type == 3) {
                                        model = next;
                                        break;
                                    }
                                }

                            }

                            break;

                        case 3:

                            // Ordinal 3 is normal from 4.0 up to 7.7 inclusive.
                            if (4.0d <= glucoseInMmol && glucoseInMmol <= 7.7d) {

                                for (TypeModel next : glucoseList) {
                                    if (next.type == 2) {
                                        model = next;
                                        break;
                                    }
                                }
                            } else {

                                // One pass picks the code by value: under 8.5 it stops at the
                                // first type 3 entry, otherwise at the first type 4 entry. So 8.0
                                // gives type 3 and 8.5 gives type 4. The value test does not
                                // change between elements.
                                for (Object next2 : glucoseList) {

                                    if (glucoseInMmol < 8.5d) {

                                        if (((TypeModel) next2).type == 3) {
                                            model = (TypeModel) next2;
                                            break;
                                        }

                                    } else if (((TypeModel) next2).type == 4) {
                                        model = (TypeModel) next2;
                                        break;
                                    }
                                }
                            }

                            break;

                        case 4:

                            // Ordinal 4 is normal from 4.0 to 4.6 inclusive. 5.0 gives type 3.
                            if (4.0d <= glucoseInMmol && glucoseInMmol <= 4.6d) {

                                for (TypeModel next : glucoseList) {
                                    if (next.type == 2) {
                                        model = next;
                                        break;
                                    }
                                }

                            } else {

                                for (TypeModel next : glucoseList) {
                                    if (next.type == 3) {
                                        model = next;
                                        break;
                                    }
                                }
                            }

                            break;

                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                }
            }
        }

        // As in getBmiCategory, a chosen code missing from the ranges list ends here with
        // NoSuchElementException.
        if (model == null) {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        return model;
    }

    /**
     * Classifies a systolic and diastolic pair by testing bands in order and taking the first that
     * holds. 90–119 over 60–79 is type 2, and 120–129 over 60–79 is type 3. Stage 1 (type 4) needs
     * either value in its band with neither above it, and stage 2 (type 5) works the same way one
     * band up. A systolic over 180 or a diastolic over 120 gives type 6.
     */
    public final TypeModel getBloodPressureCategory(int sys, int dia, Context context) {

        TypeModel model = null;
        Intrinsics.checkNotNullParameter(context, "context");
        List<TypeModel> bpList = getBloodPressureRanges(context);

        // The floor test comes first, so a low value on either side overrides a high value on the
        // other. For example, 200/50 gives type 1, not type 6.
        if (sys >= 90 && dia >= 60) {

            if (90 <= sys && sys < 120 && 60 <= dia && dia < 80) {

                for (TypeModel next : bpList) {
                    if (next.type == 2) {
                        model = next;
                        break;
                    }
                }

            } else if (120 <= sys && sys < 130 && 60 <= dia && dia < 80) {

                for (TypeModel next : bpList) {
                    if (next.type == 3) {
                        model = next;
                        break;
                    }
                }

            } else if ((130 <= sys && sys < 140 || 80 <= dia && dia < 90) && sys < 140 && dia < 90) {

                // The higher band of the two values decides. 125/85 lands here because 85 is in
                // 80–89 and neither value reaches the stage-2 bounds; 135/95 does not, because dia
                // < 90 fails.
                for (TypeModel next : bpList) {
                    if (next.type == 4) {
                        model = next;
                        break;
                    }
                }

            } else if ((140 <= sys && sys < 181 || 90 <= dia && dia < 121) && sys < 181 && dia < 121) {

                // For example, 150/70 and 110/95 both reach type 5. The < 181 and < 121 caps send
                // 181 over anything, or anything over 121, on to type 6.
                for (TypeModel next : bpList) {
                    if (next.type == 5) {
                        model = next;
                        break;
                    }
                }

            } else if (sys <= 180 && dia <= 120) {

                for (TypeModel next : bpList) {
                    if (next.type == 2) {
                        model = next;
                        break;
                    }
                }

            } else {

                // Reached when sys is over 180 or dia is over 120, for example 185/100 or 150/125.
                for (TypeModel next : bpList) {
                    if (next.type == 6) {
                        model = next;
                        break;
                    }
                }
            }

        } else {

            // Low branch: sys under 90 or dia under 60, for example 85/70 or 120/55.
            for (TypeModel next : bpList) {
                if (next.type == 1) {
                    model = next;
                    break;
                }
            }
        }

        if (model == null) {
            throw new NoSuchElementException("Collection contains no element matching the predicate.");
        }
        return model;
    }

    /**
     * Builds the four glucose entries, codes 1 to 4 in that order, and fills each description with
     * bounds for the chosen unit and timing ordinal. The bounds are passed as ready-written
     * strings, so no number formatting or locale changes them. The low, normal, pre-diabetes and
     * diabetes description resources receive one, two, two and one String argument. Their format
     * specifiers must accept a String, because a numeric specifier such as %d would throw.
     */
    public final ArrayList<TypeModel> getGlucoseRanges(Context context, MeasurementTiming timing, String unit) {

        String desc;
        Object[] low0;
        String desc2;

        Object[] preDiabetes0;
        Object[] diabetes0;

        Intrinsics.checkNotNullParameter(unit, "unit");
        // Same unit rule as getGlucoseCategory: only an exact match with UnitConstants.mgDl
        // selects mg/dL text.
        boolean mSelectedUnit = Intrinsics.areEqual(unit, UnitConstants.mgDl);

        String low = context.getString(R.string.text_low);
        Intrinsics.checkNotNullExpressionValue(low, "context.getString(R.string.text_low)");
        String description = context.getString(R.string.text_low_desc);
        Intrinsics.checkNotNullExpressionValue(description, "context.getString(R.string.text_low_desc)");

        if (mSelectedUnit) {

            // Every ordinal gives the same low bound, but the switch still dereferences timing and
            // rejects an ordinal outside 0 to 7 with NoWhenBranchMatchedException.
            switch (timing.ordinal()) {

                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    low0 = new Object[]{"72"};
                    // Arrays.copyOf passes a same-length copy of the argument array. The mg/dL low
                    // description therefore receives exactly "72".
                    desc = String.format(description, Arrays.copyOf(low0, 1));
                    break;

                default:
                    throw new NoWhenBranchMatchedException();
            }

        } else {

            switch (timing.ordinal()) {

                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                    low0 = new Object[]{"4.0"};
                    desc = String.format(description, Arrays.copyOf(low0, 1));
                    break;

                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        int color = ContextCompat.getColor(context, R.color.colorHypotension);
        // Code 1 marks the low entry. getGlucoseCategory looks entries up by this number, not by
        // list position.
        TypeModel low0_0 = new TypeModel(low, desc, color, 1);
        String normal0 = context.getString(R.string.text_low_normal);
        Intrinsics.checkNotNullExpressionValue(normal0, "context.getString(R.string.text_low_normal)");
        String normal02 = context.getString(R.string.text_low_normal_desc);
        Intrinsics.checkNotNullExpressionValue(normal02, "context.getString(R.string.text_low_normal_desc)");

        String format;
        Object[] normal0_0;

        String minPreDiabetes = null;
        String maxPreDiabetes = null;

        if (mSelectedUnit) {

            switch (timing.ordinal()) {

                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:

                    normal0_0 = new Object[2];
                    normal0_0[0] = "72";

                    String minNormal0 = null;

                    // The upper normal bound repeats the classifier's inclusive limits: 98, 139
                    // for ordinal 3, and 84 for ordinal 4.
                    switch (timing.ordinal()) {

                        case 0:
                        case 1:
                        case 2:
                        case 5:
                        case 6:
                        case 7:

                            minNormal0 = "98";
                            break;

                        case 3:

                            minNormal0 = "139";
                            break;

                        case 4:

                            minNormal0 = "84";
                            break;

                        default:
                            throw new NoWhenBranchMatchedException();
                    }

                    normal0_0[1] = minNormal0;

                    format = String.format(normal02, Arrays.copyOf(normal0_0, 2));
                    break;

                default:
                    throw new NoWhenBranchMatchedException();
            }

        } else {

            switch (timing.ordinal()) {

                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:

                    normal0_0 = new Object[2];
                    normal0_0[0] = "4.0";
                    String minNormal2 = null;

                    // mmol/L counterparts of the upper normal bound: 5.4, 7.7 for ordinal 3, and
                    // 4.6 for ordinal 4, matching the classifier's inclusive tests.
                    switch (timing.ordinal()) {

                        case 0:
                        case 1:
                        case 2:
                        case 5:
                        case 6:
                        case 7:

                            minNormal2 = "5.4";
                            break;

                        case 3:

                            minNormal2 = "7.7";
                            break;

                        case 4:

                            minNormal2 = "4.6";
                            break;

                        default:
                            throw new NoWhenBranchMatchedException();
                    }

                    normal0_0[1] = minNormal2;

                    format = String.format(normal02, Arrays.copyOf(normal0_0, 2));
                    break;

                default:
                    throw new NoWhenBranchMatchedException();
            }
        }

        int color0 = ContextCompat.getColor(context, R.color.colorNormal);
        TypeModel normal = new TypeModel(normal0, format, color0, 2);
        String preDiabetes = context.getString(R.string.text_pre_diabetes);
        Intrinsics.checkNotNullExpressionValue(preDiabetes, "context.getString(R.string.text_pre_diabetes)");
        String preDiabetes02 = context.getString(R.string.text_pre_diabetes_desc);
        Intrinsics.checkNotNullExpressionValue(preDiabetes02, "context.getString(R.string.text_pre_diabetes_desc)");

        if (mSelectedUnit) {

            // Pre-diabetes is printed as starting one above the normal upper bound (98 to 99, 139
            // to 140, 84 to 85). The classifier still treats any value above the normal bound,
            // such as 98.5, as type 3.
            switch (timing.ordinal()) {

                case 0:
                case 1:
                case 2:
                case 5:
                case 6:
                case 7:

                    minPreDiabetes = "99";
                    break;

                case 3:

                    minPreDiabetes = "140";
                    break;

                case 4:

                    minPreDiabetes = "85";
                    break;

                default:
                    throw new NoWhenBranchMatchedException();
            }

            preDiabetes0 = new Object[2];
            preDiabetes0[0] = minPreDiabetes;

            // The upper pre-diabetes bound is one below the diabetes bound: 125 under 126, or 152
            // under 153 for ordinal 3. Ordinal 4 shares 125 with the general group.
            switch (timing.ordinal()) {

                case 0:
                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:

                    maxPreDiabetes = "125";
                    break;

                case 3:

                    maxPreDiabetes = "152";
                    break;

                default:
                    throw new NoWhenBranchMatchedException();
            }

            preDiabetes0[1] = maxPreDiabetes;

            desc2 = String.format(preDiabetes02, Arrays.copyOf(preDiabetes0, 2));

        } else {

            switch (timing.ordinal()) {

                case 0:
                case 1:
                case 2:
                case 5:
                case 6:
                case 7:

                    minPreDiabetes = "5.5";
                    break;

                case 3:

                    minPreDiabetes = "7.8";
                    break;

                case 4:

                    minPreDiabetes = "4.7";
                    break;

                default:
                    throw new NoWhenBranchMatchedException();
            }

            preDiabetes0 = new Object[2];
            preDiabetes0[0] = minPreDiabetes;

            // 6.9 and 8.4 sit 0.1 below the diabetes bounds 7.0 and 8.5. A reading such as 6.95 is
            // still type 3, because the classifier tests against 7.0.
            switch (timing.ordinal()) {

                case 0:
                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:

                    maxPreDiabetes = "6.9";
                    break;

                case 3:

                    maxPreDiabetes = "8.4";
                    break;

                default:
                    throw new NoWhenBranchMatchedException();
            }

            preDiabetes0[1] = maxPreDiabetes;

            desc2 = String.format(preDiabetes02, Arrays.copyOf(preDiabetes0, 2));
        }

        int color2 = ContextCompat.getColor(context, R.color.colorElevated);
        TypeModel preDiabetes2 = new TypeModel(preDiabetes, desc2, color2, 3);
        String diabetes = context.getString(R.string.text_diabetes);
        Intrinsics.checkNotNullExpressionValue(diabetes, "context.getString(R.string.text_diabetes)");

        String desc3;

        if (mSelectedUnit) {

            String diabetes02 = context.getString(R.string.text_diabetes_desc);
            Intrinsics.checkNotNullExpressionValue(diabetes02, "context.getString(R.string.text_diabetes_desc)");
            diabetes0 = new Object[1];

            String maxDiabetes = null;

            // Ordinal 3 uses 153, matching the classifier's separate type 4 bound for that case;
            // every other ordinal uses 126.
            switch (timing.ordinal()) {

                case 0:
                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:

                    maxDiabetes = "126";
                    break;

                case 3:

                    maxDiabetes = "153";
                    break;

                default:
                    throw new NoWhenBranchMatchedException();
            }

            diabetes0[0] = maxDiabetes;

            desc3 = String.format(diabetes02, Arrays.copyOf(diabetes0, 1));

        } else {

            String diabetes03 = context.getString(R.string.text_diabetes_desc);
            Intrinsics.checkNotNullExpressionValue(diabetes03, "context.getString(R.string.text_diabetes_desc)");
            diabetes0 = new Object[1];

            String maxDiabetesMmol = null;

            // mmol/L counterpart: 8.5 for ordinal 3 and 7.0 for the rest, the same values
            // getGlucoseCategory compares against.
            switch (timing.ordinal()) {

                case 0:
                case 1:
                case 2:
                case 4:
                case 5:
                case 6:
                case 7:

                    maxDiabetesMmol = "7.0";
                    break;

                case 3:

                    maxDiabetesMmol = "8.5";
                    break;

                default:
                    throw new NoWhenBranchMatchedException();
            }

            diabetes0[0] = maxDiabetesMmol;

            desc3 = String.format(diabetes03, Arrays.copyOf(diabetes0, 1));
        }

        // The diabetes entry reuses the stage-1 pressure colour, and pre-diabetes reuses the
        // elevated colour.
        int color3 = ContextCompat.getColor(context, R.color.colorHypertensionStage1);
        TypeModel diabetes2 = new TypeModel(diabetes, desc3, color3, 4);

        // Position in the list equals the code minus one, though the classifiers search by code
        // rather than index.
        TypeModel[] types = new TypeModel[4];

        types[0] = low0_0;
        types[1] = normal;
        types[2] = preDiabetes2;
        types[3] = diabetes2;

        // arrayListOf returns a new ArrayList on every call, so changing a returned list does not
        // affect later calls.
        return CollectionsKt.arrayListOf(types);
    }

    /**
     * Starts MainActivity as the root of a fresh task. NEW_TASK lets a non-Activity Context start
     * it. CLEAR_TASK, which takes effect only together with NEW_TASK, finishes every activity
     * already in that task first, so Back does not return to the caller.
     */
    public final void openMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Builds the six BMI entries, codes 1 to 6 in list order, with plain descriptions that take no
     * format arguments. getBmiCategory can pick any of the six codes, so every entry must stay
     * present.
     */
    public final ArrayList<TypeModel> getBmiRanges(Context context) {

        TypeModel[] types;

        String under = context.getString(R.string.text_underweight);
        Intrinsics.checkNotNullExpressionValue(under, "context.getString(R.string.text_underweight)");
        String under02 = context.getString(R.string.text_underweight_desc);
        Intrinsics.checkNotNullExpressionValue(under02, "context.getString(R.string.text_underweight_desc)");
        int color = ContextCompat.getColor(context, R.color.colorHypotension);

        TypeModel under03 = new TypeModel(under, under02, color, 1);
        String normalWeight = context.getString(R.string.text_normal_weight);
        Intrinsics.checkNotNullExpressionValue(normalWeight, "context.getString(R.string.text_normal_weight)");
        String normalWeight02 = context.getString(R.string.text_normal_weight_desc);
        Intrinsics.checkNotNullExpressionValue(normalWeight02, "context.getString(R.stri….text_normal_weight_desc)");
        int color2 = ContextCompat.getColor(context, R.color.colorNormal);

        TypeModel normalWeight2 = new TypeModel(normalWeight, normalWeight02, color2, 2);
        String overWeight = context.getString(R.string.text_overweight);
        Intrinsics.checkNotNullExpressionValue(overWeight, "context.getString(R.string.text_overweight)");
        String overWeight02 = context.getString(R.string.text_overweight_desc);
        Intrinsics.checkNotNullExpressionValue(overWeight02, "context.getString(R.string.text_overweight_desc)");
        int color3 = ContextCompat.getColor(context, R.color.colorElevated);

        TypeModel overweight = new TypeModel(overWeight, overWeight02, color3, 3);
        String classObesity1 = context.getString(R.string.text_obesity_class_1);
        Intrinsics.checkNotNullExpressionValue(classObesity1, "context.getString(R.string.text_obesity_class_1)");
        String classObesity102 = context.getString(R.string.text_obesity_class_1_desc);
        Intrinsics.checkNotNullExpressionValue(classObesity102, "context.getString(R.stri…ext_obesity_class_1_desc)");
        int color4 = ContextCompat.getColor(context, R.color.colorHypertensionStage1);

        TypeModel classObesity1_ = new TypeModel(classObesity1, classObesity102, color4, 4);
        String classObesity2 = context.getString(R.string.text_obesity_class_2);
        Intrinsics.checkNotNullExpressionValue(classObesity2, "context.getString(R.string.text_obesity_class_2)");
        String classObesity202 = context.getString(R.string.text_obesity_class_2_desc);
        Intrinsics.checkNotNullExpressionValue(classObesity202, "context.getString(R.stri…ext_obesity_class_2_desc)");
        // Codes 5 and 6 share the stage-2 colour resource, so only their labels and descriptions
        // tell them apart.
        int color5 = ContextCompat.getColor(context, R.color.colorHypertensionStage2);

        TypeModel classObesity2_ = new TypeModel(classObesity2, classObesity202, color5, 5);
        String classObesity3 = context.getString(R.string.text_obesity_class_3);
        Intrinsics.checkNotNullExpressionValue(classObesity3, "context.getString(R.string.text_obesity_class_3)");
        String classObesity302 = context.getString(R.string.text_obesity_class_3_desc);
        Intrinsics.checkNotNullExpressionValue(classObesity302, "context.getString(R.stri…ext_obesity_class_3_desc)");
        int color6 = ContextCompat.getColor(context, R.color.colorHypertensionStage2);

        TypeModel classObesity3_ = new TypeModel(classObesity3, classObesity302, color6, 6);

        // The array order matches the codes 1 to 6, so index equals code minus one.
        types = new TypeModel[]{under03, normalWeight2, overweight, classObesity1_, classObesity2_,
                classObesity3_};

        return CollectionsKt.arrayListOf(types);
    }

    /**
     * Builds the six pressure entries, codes 1 to 6 in list order, with the last using the crisis
     * colour. getBloodPressureCategory selects among them by code, so removing any entry makes
     * readings in that band throw NoSuchElementException.
     */
    public final ArrayList<TypeModel> getBloodPressureRanges(Context context) {
        String hypo = context.getString(R.string.text_hypotension);
        Intrinsics.checkNotNullExpressionValue(hypo, "context.getString(R.string.text_hypotension)");
        String hypoDesc = context.getString(R.string.text_hypotension_desc);
        Intrinsics.checkNotNullExpressionValue(hypoDesc, "context.getString(R.string.text_hypotension_desc)");
        int color = ContextCompat.getColor(context, R.color.colorHypotension);

        TypeModel hypoBp = new TypeModel(hypo, hypoDesc, color, 1);
        String normal = context.getString(R.string.text_normal);
        Intrinsics.checkNotNullExpressionValue(normal, "context.getString(R.string.text_normal)");
        String normalDesc = context.getString(R.string.text_normal_desc);
        Intrinsics.checkNotNullExpressionValue(normalDesc, "context.getString(R.string.text_normal_desc)");
        int color2 = ContextCompat.getColor(context, R.color.colorNormal);

        TypeModel normalBp = new TypeModel(normal, normalDesc, color2, 2);
        String elevate = context.getString(R.string.text_elevated);
        Intrinsics.checkNotNullExpressionValue(elevate, "context.getString(R.string.text_elevated)");
        String elevateDesc = context.getString(R.string.text_elevated_desc);
        Intrinsics.checkNotNullExpressionValue(elevateDesc, "context.getString(R.string.text_elevated_desc)");
        int color3 = ContextCompat.getColor(context, R.color.colorElevated);

        TypeModel elevatedBp = new TypeModel(elevate, elevateDesc, color3, 3);
        String stg1 = context.getString(R.string.text_hypotension_stage_1);
        Intrinsics.checkNotNullExpressionValue(stg1, "context.getString(R.stri…text_hypotension_stage_1)");
        String stg1_ = context.getString(R.string.text_hypotension_stage_1_desc);
        Intrinsics.checkNotNullExpressionValue(stg1_, "context.getString(R.stri…hypotension_stage_1_desc)");
        int color4 = ContextCompat.getColor(context, R.color.colorHypertensionStage1);

        TypeModel stage1Bp = new TypeModel(stg1, stg1_, color4, 4);
        String stg2 = context.getString(R.string.text_hypotension_stage_2);
        Intrinsics.checkNotNullExpressionValue(stg2, "context.getString(R.stri…text_hypotension_stage_2)");
        String stg2Desc = context.getString(R.string.text_hypotension_stage_2_desc);
        Intrinsics.checkNotNullExpressionValue(stg2Desc, "context.getString(R.stri…hypotension_stage_2_desc)");
        int color5 = ContextCompat.getColor(context, R.color.colorHypertensionStage2);

        TypeModel stage2Bp = new TypeModel(stg2, stg2Desc, color5, 5);
        String tensive = context.getString(R.string.text_hypertensive);
        Intrinsics.checkNotNullExpressionValue(tensive, "context.getString(R.string.text_hypertensive)");
        String tensive_ = context.getString(R.string.text_hypertensive_desc);
        Intrinsics.checkNotNullExpressionValue(tensive_, "context.getString(R.string.text_hypertensive_desc)");
        int color6 = ContextCompat.getColor(context, R.color.colorHypertensionCrisis);

        TypeModel tensiveBp = new TypeModel(tensive, tensive_, color6, 6);

        TypeModel[] types = new TypeModel[]{hypoBp, normalBp, elevatedBp, stage1Bp, stage2Bp, tensiveBp};
        return CollectionsKt.arrayListOf(types);
    }

    /**
     * Fires an ACTION_VIEW intent for the parsed URI. Uri.parse does not check the string.
     * startActivity throws ActivityNotFoundException when no activity handles the intent, and
     * openPlayStore relies on that to try its fallback.
     */
    public final void openUrl(String url, Context context) {
        Uri col = Uri.parse(url);
        Intent col_ = new Intent("android.intent.action.VIEW", col);
        context.startActivity(col_);
    }

    /**
     * Parses text shaped like key:value,key:value. It returns null when the text is empty, when it
     * does not split into exactly two comma parts, or when either part does not split into exactly
     * two colon parts. The first value is parsed as an int; the second is passed on as unparsed
     * text, with 0 as the third argument. So "s:120,d:80" gives (120, "80", 0), while "s:120" and
     * "s:1:2,d:3" give null.
     */
    public final BloodPressureReading parseBloodPressureReading(String bpValue) {

        BloodPressureReading or;

        // A null argument throws NullPointerException here; only empty text maps to null.
        if (bpValue.length() == 0) {
            or = null;

        } else {

            String[] delimiters = new String[]{","};
            // This split with limit 0 cuts at every comma and keeps empty pieces. So "a:1," gives
            // two parts and passes this size check.
            List<String> parts = StringsKt.split(bpValue, delimiters, false, 0);

            if (parts.size() != 2) {
                or = null;

            } else {
                String[] delimiters_ = new String[]{":"};
                // The text before each colon is never read; only the piece after it is used.
                List<String> sysParts = StringsKt.split(parts.get(0), delimiters_, false, 0);
                String[] delimiters__ = new String[]{":"};
                List<String> diaParts = StringsKt.split(parts.get(1), delimiters__, false, 0);

                if (sysParts.size() != 2 || diaParts.size() != 2) {
                    or = null;
                } else {
                    // Values are not trimmed. A space after the colon, or an empty value as in
                    // "s:,d:80", makes parseInt throw NumberFormatException instead of returning
                    // null.
                    int sysValue = Integer.parseInt(sysParts.get(1));
                    // The second value is not checked, so "s:120,d:abc" still builds a reading.
                    String hr = diaParts.get(1);
                    or = new BloodPressureReading(sysValue, hr, 0);
                }
            }
        }

        return or;
    }

    /**
     * Tries the store app's market: URI first. If no activity handles it, it retries with the web
     * listing address, and if that also has no handler it shows a short toast with
     * R.string.no_app. Only ActivityNotFoundException is caught, so other failures from
     * startActivity propagate to the caller.
     */
    public final void openPlayStore(Context context) {
        try {
            openUrl("market://details?id=com.solvatra.bptrackerapp", context);

        } catch (ActivityNotFoundException ex) {
            try {
                openUrl("http://play.google.com/store/apps/details?id=com.solvatra.bptrackerapp",
                        context);
            } catch (ActivityNotFoundException ex_) {
                // The toast is the last fallback, so the method never throws
                // ActivityNotFoundException to its caller.
                Toast.makeText(context, context.getString(R.string.no_app), Toast.LENGTH_SHORT).show();
            }
        }
    }

    static {
        // Runs once at class load, after INSTANCE is assigned, because static initialisers run in
        // source order. Any later assignment from elsewhere replaces these values for the rest of
        // the process.
        defaultBpUnit = UnitConstants.bpUnit;
        defaultGlucoseUnit = UnitConstants.glucoseUnit;
    }
}
