/*
 * Exercises ViewAnimator, a chainable wrapper over a view's property animator, under Robolectric.
 * The tests check that values and duration reach the view and that listener callbacks arrive in
 * order. They also check that a null listener or update listener detaches it, and that nothing
 * happens once viewRef is cleared. The calls list records each callback together with whether it
 * received the test view.
 */
package app.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewAnimatorTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final View view = new View(activity);
    private final List<String> calls = new ArrayList<>();
    private ViewAnimator cancelOnStart;
    private final ViewPropertyAnimatorListener listener = new ViewPropertyAnimatorListener() {
        @Override
        public void onAnimationStart(View v) {
            calls.add("start " + (v == view));
            // Lets a test cancel from inside the start callback, which is how the cancel path is
            // reached.
            if (cancelOnStart != null) cancelOnStart.cancel();
        }

        @Override
        public void onAnimationEnd(View v) {
            calls.add("end " + (v == view));
        }

        @Override
        public void onAnimationCancel(View v) {
            calls.add("cancel " + (v == view));
        }
    };

    {
        // Runs after the field initializers above, so activity and view already exist when the
        // view becomes the content.
        activity.setContentView(view);
    }

    private void finish() {
        // Advances the main looper by one second, longer than the 300 ms duration used here, so
        // running animations complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void animatesALiveViewAndReportsToTheListener() {
        ViewAnimator animator = new ViewAnimator(view);
        // Each setter returns the same animator, so the calls chain.
        assertSame(animator, animator.alpha(0.5f).translationY(10f).duration(300).listener(listener));
        assertEquals(300, view.animate().getDuration());
        finish();
        assertEquals(0.5f, view.getAlpha(), 0f);
        assertEquals(10f, view.getTranslationY(), 0f);
        assertEquals(List.of("start true", "end true"), calls);
    }

    @Test
    public void cancelIsReportedAndANullListenerClearsIt() {
        ViewAnimator animator = new ViewAnimator(view).listener(listener).alpha(0f);
        cancelOnStart = animator;
        finish();
        cancelOnStart = null;
        // A cancel is followed by an end callback, so three entries arrive.
        assertEquals(List.of("start true", "cancel true", "end true"), calls);
        animator.listener(null).alpha(1f);
        finish();
        // The count is still three: with the listener cleared, the second animation reports
        // nothing.
        assertEquals(3, calls.size());
    }

    @Test
    public void updateListenerGetsTheViewOnEachFrameUntilRemoved() {
        List<View> frames = new ArrayList<>();
        ViewAnimator animator = new ViewAnimator(view).updateListener(frames::add).alpha(0f);
        finish();
        assertSame(view, frames.get(0));
        int count = frames.size();
        animator.updateListener(null).alpha(1f);
        finish();
        // No new frames arrive after the update listener is set to null.
        assertEquals(count, frames.size());
    }

    @Test
    public void doesNothingOnceTheViewIsGone() {
        ViewAnimator animator = new ViewAnimator(view);
        // Clearing viewRef puts the animator into its no-view state.
        animator.viewRef.clear();
        // Even with no view, every setter still returns the animator for chaining.
        assertSame(animator, animator.alpha(0f).translationY(5f).duration(1).listener(listener).updateListener(v -> calls.add("frame")));
        animator.cancel();
        finish();
        assertEquals(1f, view.getAlpha(), 0f);
        assertEquals(0f, view.getTranslationY(), 0f);
        // Alpha 1 and translation 0 are a new view's starting values, which shows that no
        // animation ran.
        assertEquals(List.of(), calls);
    }
}
