/*
 * Checks the app's database on a fresh install and on a file at schema version 1. Each test clears
 * AppDatabase's shared instance first, so getInstance builds a new one, and closes it afterwards.
 * notes reads note_model directly through the open helper and maps each title to its type.
 */
package com.solvatra.bptrackerapp.data.local

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import com.solvatra.bptrackerapp.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun fresh() {
        // Without this, getInstance could hand back an instance from an earlier test, and neither
        // seeding nor migration would run.
        AppDatabase.instance = null
    }

    @After
    fun close() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    private fun notes(db: AppDatabase): Map<String, Int> {
        val result = HashMap<String, Int>()
        // The map is keyed by title, so if a title appears twice, the later row's type wins.
        db.openHelper.readableDatabase.query("SELECT title, type FROM note_model").use { c ->
            while (c.moveToNext()) result[c.getString(0)] = c.getInt(1)
        }
        return result
    }

    @Test
    fun freshInstallSeedsTheDefaultNotesOfAllThreeTypes() {
        val db = AppDatabase.getInstance(app)
        val expected = HashMap<String, Int>()
        // The three default arrays get types 1, 2 and 3 in that order; a title found in two arrays
        // ends up with the later type.
        app.resources.getStringArray(R.array.notes_default).forEach { expected[it] = 1 }
        app.resources.getStringArray(R.array.bmi_notes_default).forEach { expected[it] = 2 }
        app.resources.getStringArray(R.array.bs_notes_default).forEach { expected[it] = 3 }
        var seeded = notes(db)
        // Seeding finishes off the test thread, so the table is polled every 20 ms, up to about
        // four seconds, until it holds as many titles as expected.
        for (i in 0 until 200) {
            if (seeded.size >= expected.size) break
            Thread.sleep(20)
            seeded = notes(db)
        }
        assertEquals(expected, seeded)
    }

    @Test
    fun versionOneFileIsMigratedAndKeepsItsNotes() {
        val file = app.getDatabasePath("app_database")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            // Builds a version 1 file by hand containing only note_model, so opening it through
            // AppDatabase must migrate it to version 2 and keep the row.
            execSQL("CREATE TABLE `note_model` (`title` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`title`))")
            execSQL("INSERT INTO note_model VALUES ('Old note', 1)")
            version = 1
            close()
        }
        val db = AppDatabase.getInstance(app)
        assertEquals(mapOf("Old note" to 1), notes(db))
        // The tracker table, absent from the version 1 file, exists and is empty after the
        // migration.
        assertTrue(runBlocking { db.trackerDao.getAll().first() }.isEmpty())
        assertEquals(2, db.openHelper.readableDatabase.version)
    }
}
