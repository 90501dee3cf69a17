/*
 * Covers TargetSdkVersionReader.apply as a cursor reader that returns the first row's value, or 0
 * when the cursor is empty. It also covers extract, which reads the app's target SDK from the
 * context and returns it as a string.
 */
package data.events;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.MatrixCursor;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TargetSdkVersionReaderTest {
    @Test
    public void applyReadsTheFirstRowOrZero() {
        MatrixCursor cursor = new MatrixCursor(new String[]{"next_call_time"});
        assertEquals(0L, TargetSdkVersionReader.INSTANCE.apply(cursor));
        cursor = new MatrixCursor(new String[]{"next_call_time"});
        cursor.addRow(new Object[]{42L});
        // With rows 42 then 7, only the first row is read, so the result is 42 and the second row
        // is ignored.
        cursor.addRow(new Object[]{7L});
        assertEquals(42L, TargetSdkVersionReader.INSTANCE.apply(cursor));
    }

    @Test
    public void extractGivesTheAppsTargetSdk() {
        Context context = ApplicationProvider.getApplicationContext();
        assertEquals("34", TargetSdkVersionReader.INSTANCE.extract(context));
    }
}
