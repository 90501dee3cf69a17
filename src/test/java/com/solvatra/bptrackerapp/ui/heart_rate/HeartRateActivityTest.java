/*
 * Opens the heart rate screen through the full Robolectric lifecycle and checks that its action
 * bar title comes from the heart rate string resource.
 */
package com.solvatra.bptrackerapp.ui.heart_rate;

import static org.junit.Assert.assertEquals;

import com.solvatra.bptrackerapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HeartRateActivityTest {

    @Test
    public void opensWithItsLayoutAndTitle() {
        HeartRateActivity activity = Robolectric.buildActivity(HeartRateActivity.class).setup().get();
        assertEquals(activity.getString(R.string.text_heart_rate), activity.getSupportActionBar().getTitle());
        // The first child of android.R.id.content is the root of the layout the activity set as
        // its content, so its class shows which layout was inflated.
        assertEquals(android.widget.RelativeLayout.class,
                ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getClass());
    }
}
