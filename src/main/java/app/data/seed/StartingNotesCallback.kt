package app.data.seed

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.model.NoteModel
import com.solvatra.bptrackerapp.BloodPressureTrackerApplication
import com.solvatra.bptrackerapp.R
import com.solvatra.bptrackerapp.data.local.AppDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONException

/**
 * A custom database callback that runs when the database is first created.
 * It reads the default notes, BMI notes and blood sugar notes from string arrays and inserts them into the database.
 */
class StartingNotesCallback(private val appContext: Context) : RoomDatabase.Callback() {

    /**
     * This method is called when the database is created for the first time.
     * @param db The SupportSQLiteDatabase instance.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        // Use a coroutine to perform the database insertion in the background.
        CoroutineScope(Dispatchers.IO).launch {
            // onCreate returns at once, and the notes are inserted later on an IO thread, so early
            // reads may find no notes.
            seedStartingNotes(appContext)
        }
    }

    private suspend fun seedStartingNotes(context: Context) {
        // Build and assign the static instance if it does not exist yet
        if (AppDatabase.instance == null) {
            // Locking on the AppDatabase class serializes this build with other code that locks
            // the same class.
            synchronized(AppDatabase::class.java) {
                // Builder that includes this callback
                val builder = Room.databaseBuilder(
                    context.applicationContext, AppDatabase::class.java, "app_database"
                ).addCallback(StartingNotesCallback(context))
                    .addMigrations(Migration1To2())
                AppDatabase.instance = builder.build()
            }
        }
        // If the instance is still null, recordDao is null and every insert is skipped without
        // error.
        try {
            // Get DAO instance
            val recordDao = AppDatabase.instance?.noteDao
            val notesDefault = BloodPressureTrackerApplication.getInstance().resources.getStringArray(R.array.notes_default)
            val bmiNotesDefault = BloodPressureTrackerApplication.getInstance().resources.getStringArray(R.array.bmi_notes_default)
            val bsNotesDefault = BloodPressureTrackerApplication.getInstance().resources.getStringArray(R.array.bs_notes_default)
            // The second NoteModel argument tags each note by its source array: 1 default, 2 BMI,
            // 3 blood sugar.
            notesDefault.forEach { recordDao?.insert(NoteModel(it, 1)) }
            bmiNotesDefault.forEach { recordDao?.insert(NoteModel(it, 2)) }
            bsNotesDefault.forEach { recordDao?.insert(NoteModel(it, 3)) }
        } catch (e: JSONException) {
            // Seeding is skipped on failure
        }
    }
}
