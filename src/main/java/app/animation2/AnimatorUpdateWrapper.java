/*
 * Its constructor accepts an update listener and discards it, so the class keeps no state.
 */
package app.animation2;

import android.animation.ValueAnimator;

public class AnimatorUpdateWrapper {
    public AnimatorUpdateWrapper(ValueAnimator.AnimatorUpdateListener updateListener) {}
}
