/*
 * Configures the property animator of one View through chained calls, holding the view only
 * through a weak reference so the wrapper does not keep it alive. Each setter reads the reference
 * again, applies its change to view.animate() if the view still exists, and returns this. Calls
 * therefore still chain after the view has been collected, but they have no effect. The listener
 * methods adapt the platform Animator callbacks to the androidx listener interfaces and pass the
 * view, not the Animator, to the caller's listener.
 */
package app.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorUpdateListener;

import java.lang.ref.WeakReference;

public final class ViewAnimator {
    /**
     * The garbage collector clears this once nothing else refers to the view, so every method
     * checks get() for null before touching it.
     */
    public WeakReference<View> viewRef;

    public ViewAnimator(View view) {
        viewRef = new WeakReference<>(view);
    }

    public ViewAnimator alpha(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().alpha(value);
        }
        return this;
    }

    /**
     * Stops the view's running or pending property animation; does nothing once the view has been
     * collected.
     */
    public void cancel() {
        View v = viewRef.get();
        if (v != null) {
            v.animate().cancel();
        }
    }

    public ViewAnimator duration(long value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setDuration(value);
        }
        return this;
    }

    public ViewAnimator listener(ViewPropertyAnimatorListener listener) {
        View v = viewRef.get();
        if (v != null) {
            applyListener(v, listener);
        }
        return this;
    }

    /**
     * Wraps the androidx listener in an AnimatorListenerAdapter that forwards start, end and
     * cancel along with the view. A null listener passes null to setListener, which clears any
     * listener set earlier. The animator holds one listener, so each call replaces the previous
     * one.
     */
    public final void applyListener(final View v, final ViewPropertyAnimatorListener listener) {
        if (listener != null) {
            v.animate().setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    listener.onAnimationCancel(v);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onAnimationEnd(v);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    listener.onAnimationStart(v);
                }
            });
        } else {
            v.animate().setListener(null);
        }
    }

    /**
     * Update callbacks are adapted the same way as in applyListener, but the update listener is
     * built inline. A null listener removes a previously set update listener.
     */
    public ViewAnimator updateListener(ViewPropertyAnimatorUpdateListener listener) {
        final View view = viewRef.get();
        if (view != null) {
            ValueAnimator.AnimatorUpdateListener animatorListener;
            if (listener != null) {
                animatorListener = new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // On each frame, hands the animated view to the listener.
                        listener.onAnimationUpdate(view);
                    }
                };
            } else {
                animatorListener = null;
            }
            view.animate().setUpdateListener(animatorListener);
        }

        return this;
    }

    public ViewAnimator translationY(float value) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().translationY(value);
        }
        return this;
    }
}
