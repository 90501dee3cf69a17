/*
 * Runs ExportTask on two readings and checks the CSV file it leaves in the public Downloads folder
 * and the toast naming that file. Each test starts from NoteTestSupport's fresh install with ad
 * state reset, and ad support is torn down afterwards. The main looper is idled after run() so
 * that anything ExportTask posted there has run before the checks.
 */
package x0;

import static org.junit.Assert.assertEquals;

import android.os.Environment;

import app.model.NoteModel;
import app.model.TrackerModel;

import com.solvatra.bptrackerapp.R;
import com.solvatra.bptrackerapp.ui.main.MainActivity;
import com.solvatra.bptrackerapp.ui.main.setting.SettingFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.GregorianCalendar;
import java.util.List;

import app.interstitial.AdTestSupport;
import e3.NoteTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExportTaskTest {

    @Before
    public void freshInstall() throws Exception {
        AdTestSupport.reset();
        NoteTestSupport.freshInstall();
    }

    @After
    public void tearDown() {
        AdTestSupport.tearDown();
    }


    @Test
    public void writesOneCsvLinePerReadingAndReportsTheFile() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SettingFragment fragment = new SettingFragment();
        // Adding with only a tag attaches the fragment without a view, and commitNow finishes this
        // before the fragment is handed to ExportTask.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "setting").commitNow();
        ArrayList<NoteModel> notes = new ArrayList<>(Arrays.asList(new NoteModel("After \"coffee\"", 1), new NoteModel("Rest", 1)));
        // Calendar months are zero-based, so 0 and 11 give 2024-01-05 08:30 and 2024-12-31 21:05,
        // as in the expected lines.
        List<TrackerModel> trackers = Arrays.asList(
                new TrackerModel(1, 120, 80, 65, new GregorianCalendar(2024, 0, 5, 8, 30).getTime(), notes),
                new TrackerModel(2, 142, 91, 77, new GregorianCalendar(2024, 11, 31, 21, 5).getTime(), new ArrayList<>()));

        new ExportTask(fragment, trackers).run();
        ShadowLooper.idleMainLooper();

        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        assertEquals(1, files.length);
        // One line per reading with no header. The notes are joined with a semicolon and a space,
        // their inner quotes are doubled and the field is quoted, and a reading without notes
        // gives an empty quoted field.
        assertEquals(Arrays.asList(
                "2024-01-05 08:30,120,80,65,\"After \"\"coffee\"\"; Rest\"",
                "2024-12-31 21:05,142,91,77,\"\""), Files.readAllLines(files[0].toPath()));
        assertEquals(activity.getString(R.string.text_export_done, files[0].getName()), ShadowToast.getTextOfLatestToast());
    }
}
