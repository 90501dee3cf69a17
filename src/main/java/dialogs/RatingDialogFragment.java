/*
 * Runs the rating dialog. createBinding assembles seven child views. setupViews wires the rate
 * button and a RatingBarListener. updateRatingUi maps the current rating to one of three states:
 * none, low or high. Each state sets the title, description, button text, button enabled state and
 * title icon. On click, the rate button sends ratings below 4 to a FeedbackDialogFragment and
 * higher ones to HealthClassifier.openPlayStore, then dismisses the dialog. When dismissListener
 * is set, both the button action and onDismiss call it.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;

import app.health.HealthClassifier;
import app.health.ViewClickBinder;

import base.BaseDialogFragment;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.solvatra.bptrackerapp.R;

import databinding.RatingBinding;

import kotlin.jvm.internal.Lambda;

import kotlin.Unit;


public final class RatingDialogFragment extends BaseDialogFragment {
    public Function0<Unit> dismissListener = null;
    public static final int DEFAULT_VALUE;

    @Override
    public ViewBinding createBinding() {
        View root = this.getLayoutInflater().inflate(R.layout.dialog_rating_us, null, false);

        // missingId tracks the view currently being looked up, so a null result reports that exact
        // ID; a missing star view reports star, not arrow.
        int missingId = R.id.arrow;

        ImageView arrow;
        TextView desc;
        AppCompatRatingBar ratingBar;
        ImageView star;
        TextView tvRatingSuggestion;
        TextView title;
        arrow = (ImageView) ViewBindings.findChildViewById(root, R.id.arrow);
        if (arrow != null) {
            missingId = R.id.desc;
            desc = (TextView) ViewBindings.findChildViewById(root, R.id.desc);
            if (desc != null) {
                missingId = R.id.rating_bar;
                ratingBar = (AppCompatRatingBar) ViewBindings.findChildViewById(root, R.id.rating_bar);
                if (ratingBar != null) {
                    missingId = R.id.rating_button;
                    // Kept as a local only; it reaches the binding, and later code reads it back
                    // as ratingButton.
                    AppCompatButton button = (AppCompatButton) ViewBindings.findChildViewById(root, R.id.rating_button);
                    if (button != null) {
                        missingId = R.id.star;
                        star = (ImageView) ViewBindings.findChildViewById(root, R.id.star);
                        if (star != null) {
                            missingId = R.id.text_rating_suggestion;
                            tvRatingSuggestion = (TextView) ViewBindings.findChildViewById(root, R.id.text_rating_suggestion);
                            if (tvRatingSuggestion != null) {
                                missingId = R.id.title;
                                title = (TextView) ViewBindings.findChildViewById(root, R.id.title);
                                if (title != null) {
                                    // The direct cast requires the layout's root element to be a
                                    // LinearLayout.
                                    LinearLayout layout = (LinearLayout) root;
                                    return new RatingBinding(layout, arrow, desc, ratingBar, button, star, tvRatingSuggestion, title);
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a failed lookup; the resource name makes the error readable.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public void setupViews() {
        AppCompatButton ratingButton = ((RatingBinding) this.getBinding()).ratingButton;
        // A local Lambda with arity 1 used as the click callback; the clicked view argument is
        // ignored.
        final class RateButtonAction extends Lambda implements Function1 {
            @Override
            public Object invoke(Object view) {
                Context context = RatingDialogFragment.this.getContext();
                // Without a context, neither destination opens, but the dialog is still dismissed
                // and the listener called below.
                if (context != null) {
                    RatingDialogFragment fragment = RatingDialogFragment.this;
                    // Low ratings ask for feedback, high ratings go to the store page
                    if (((RatingBinding) fragment.getBinding()).ratingBar.getRating() < 4.0F) {
                        // Shown on the parent fragment manager rather than as a child of this
                        // fragment, so the dismiss that follows does not take it down. A rating of
                        // 3.5 lands here, while 4.0 goes to openPlayStore.
                        new FeedbackDialogFragment().show(fragment.getParentFragmentManager(), "FeedbackDialog");
                    } else {
                        HealthClassifier.INSTANCE.openPlayStore(context);
                    }
                }
                // Runs on every click, with or without a context.
                RatingDialogFragment.this.dismiss();
                Function0<Unit> listener = RatingDialogFragment.this.dismissListener;
                if (listener != null) {
                    listener.invoke();
                }
                return Unit.INSTANCE;
            }

            public RateButtonAction() {
                super(1);
            }
        }
        ViewClickBinder.setOnClick(ratingButton, new RateButtonAction());
        // Called once before the listener is attached, so the initial state matches the bar's
        // starting value without hiding the suggestion views. With zero stars the button starts
        // disabled, so it is clickable only after a rating above zero.
        this.updateRatingUi();
        ((RatingBinding) this.getBinding()).ratingBar.setOnRatingBarChangeListener(new RatingBarListener(this));
    }

    /**
     * Each branch sets the texts and button state and picks titleView, resources and iconId; the
     * single shared line at the end applies the icon.
     */
    public final void updateRatingUi() {
        float rating = ((RatingBinding) this.getBinding()).ratingBar.getRating();
        TextView titleView;
        Resources resources;
        int iconId;

        // An exact 0.0 comparison marks "no stars chosen"; the button is disabled and drawn at
        // half opacity to show it cannot be used yet.
        if (rating == 0.0F) {
            ((RatingBinding) this.getBinding()).title.setText(this.getString(R.string.text_rate_title_default));
            ((RatingBinding) this.getBinding()).desc.setText(this.getString(R.string.text_rate_desc_default));
            ((RatingBinding) this.getBinding()).ratingButton.setEnabled(false);
            ((RatingBinding) this.getBinding()).ratingButton.setAlpha(0.5F);
            ((RatingBinding) this.getBinding()).ratingButton.setText(this.getString(R.string.text_rate));
            titleView = ((RatingBinding) this.getBinding()).title;
            resources = this.getResources();
            iconId = R.drawable.ic_normal;
        } else {
            // Below 4, as in the button's action, shows the low-rating texts, so 0.5, 1, 3 and 3.5
            // all ask for feedback. 4 and up take the high-rating branch.
            boolean b = rating < 4.0F;
            TextView title = ((RatingBinding) this.getBinding()).title;
            if (b) {
                title.setText(this.getString(R.string.text_rate_title_cry));
                ((RatingBinding) this.getBinding()).desc.setText(this.getString(R.string.text_rate_desc_cry));
                ((RatingBinding) this.getBinding()).ratingButton.setEnabled(true);
                ((RatingBinding) this.getBinding()).ratingButton.setAlpha(1.0F);
                ((RatingBinding) this.getBinding()).ratingButton.setText(this.getString(R.string.text_rate));
                titleView = ((RatingBinding) this.getBinding()).title;
                resources = this.getResources();
                iconId = R.drawable.ic_cry;
            } else {
                // Ratings of 4.0 and up, such as 4.5 or 5, get the smile texts and the
                // text_rate_on_gg button label.
                title.setText(this.getString(R.string.text_rate_title_smile));
                ((RatingBinding) this.getBinding()).desc.setText(this.getString(R.string.text_rate_desc_smile));
                ((RatingBinding) this.getBinding()).ratingButton.setEnabled(true);
                ((RatingBinding) this.getBinding()).ratingButton.setAlpha(1.0F);
                ((RatingBinding) this.getBinding()).ratingButton.setText(this.getString(R.string.text_rate_on_gg));
                titleView = ((RatingBinding) this.getBinding()).title;
                resources = this.getResources();
                iconId = R.drawable.ic_smile_2;
            }
        }

        // The icon goes into the top slot, above the title text, at its intrinsic size;
        // getDrawable with a null theme resolves it without theme attributes.
        titleView.setCompoundDrawablesWithIntrinsicBounds(null, resources.getDrawable(iconId, null), null, null);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Letting back or an outside touch cancel the dialog still routes through onDismiss, so
        // dismissListener runs on those paths too.
        this.setCancelable(true);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener runs before the superclass handles the dismissal.
        Function0<Unit> listener = this.dismissListener;
        if (listener != null) {
            listener.invoke();
        }

        super.onDismiss(dialog);
    }

    static {
        DEFAULT_VALUE = 0;
    }

    public RatingDialogFragment(Function0 listener, int mask) {}

    public RatingDialogFragment() {
        this(null, 1);
    }
}
