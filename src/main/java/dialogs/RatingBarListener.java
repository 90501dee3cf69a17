/*
 * Passes rating bar changes to the owning dialog. Each change, from the user or from code,
 * refreshes the dialog's texts.
 */
package dialogs;

import android.widget.RatingBar;

import databinding.RatingBinding;

public final class RatingBarListener implements RatingBar.OnRatingBarChangeListener {
    public final RatingDialogFragment owner;

    public RatingBarListener(RatingDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        RatingDialogFragment fragment = this.owner;
        // Visibility 8 is View.GONE, so the suggestion text, arrow and star also stop taking
        // layout space and are never shown again here.
        fragment.updateRatingUi();
        ((RatingBinding) fragment.getBinding()).textRatingSuggestion.setVisibility(8);
        ((RatingBinding) fragment.getBinding()).arrow.setVisibility(8);
        ((RatingBinding) fragment.getBinding()).star.setVisibility(8);
    }
}
