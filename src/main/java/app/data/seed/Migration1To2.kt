/*
 * Room runs migrate once when it opens a version-1 file under the version-2 schema. Each statement
 * uses IF NOT EXISTS, so tables already in the file keep their rows and only the missing ones are
 * created. Room then checks the tables against the entities, so these column lists must match them
 * exactly.
 */
package app.data.seed

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/** Brings a version-1 database to version 2 by creating the tables it lacks. */
class Migration1To2 : Migration(1, 2) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `tracker_model` (`trackerId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sys` INTEGER NOT NULL, `dia` INTEGER NOT NULL, `pul` INTEGER NOT NULL, `date` INTEGER NOT NULL, `notes` TEXT NOT NULL)")
        // title is the primary key, so two notes with the same title cannot both be stored.
        db.execSQL("CREATE TABLE IF NOT EXISTS `note_model` (`title` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`title`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_model` (`userId` INTEGER NOT NULL, `gender` TEXT NOT NULL, `age` TEXT NOT NULL, `height` TEXT NOT NULL, `heightUnit` TEXT NOT NULL, `weight` TEXT NOT NULL, `weightUnit` TEXT NOT NULL, PRIMARY KEY(`userId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `bmi_model` (`bmiId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `height` TEXT NOT NULL, `weight` TEXT NOT NULL, `date` INTEGER NOT NULL, `notes` TEXT NOT NULL)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `blood_sugar_model` (`bloodSugarId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` TEXT NOT NULL, `unit` TEXT NOT NULL, `state` INTEGER NOT NULL, `date` INTEGER NOT NULL, `notes` TEXT NOT NULL)")
    }
}
