/*
 * Holds a rating dialog's views: title, description and suggestion texts, star and arrow images, a
 * rating bar and a button, under a LinearLayout root.
 */
package databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.viewbinding.ViewBinding;

/**
 * Views of layout dialog_rating_us, looked up by RatingDialogFragment.createBinding.
 */
public final class RatingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView arrow;
    public final TextView desc;
    public final AppCompatRatingBar ratingBar;
    public final AppCompatButton ratingButton;
    public final ImageView star;
    public final TextView textRatingSuggestion;
    public final TextView title;

    /**
     * The constructor stores each view exactly as given, with no lookups or null checks. Three
     * TextView and two ImageView parameters are interleaved, so a caller that swaps arguments of
     * one type gets no compile error.
     */
    public RatingBinding(LinearLayout rootView, ImageView arrow, TextView desc, AppCompatRatingBar ratingBar,
                         AppCompatButton ratingButton, ImageView star, TextView textRatingSuggestion, TextView title) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.desc = desc;
        this.ratingBar = ratingBar;
        this.ratingButton = ratingButton;
        this.star = star;
        this.textRatingSuggestion = textRatingSuggestion;
        this.title = title;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
