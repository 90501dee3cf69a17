/*
 * getInstance builds the Room database once and returns the same object to every caller. The whole
 * check-and-build runs under the class lock, so two threads cannot build it twice. volatile makes
 * the stored reference visible across threads. Room implements the five DAO getters.
 */
package com.solvatra.bptrackerapp.data.local;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.dao.BloodSugarDao;
import app.dao.BmiDao;
import app.dao.RecordDao;
import app.dao.TrackerDao;
import app.dao.UserDao;
import app.data.seed.Migration1To2;
import app.data.seed.StartingNotesCallback;

/**
 * The app's Room database, "app_database". AppDatabase_Impl is the implementation Room finds by
 * name; every screen reaches it through getInstance.
 */
public abstract class AppDatabase extends RoomDatabase {

    public static volatile AppDatabase instance;

    public abstract BloodSugarDao getBloodSugarDao();

    public abstract BmiDao getBmiDao();

    public abstract RecordDao getNoteDao();

    public abstract TrackerDao getTrackerDao();

    public abstract UserDao getUserDao();

    public static AppDatabase getInstance(Context context) {
        synchronized (AppDatabase.class) {
            if (instance == null) {
                // Uses the application context, so the database holds no activity. Contexts passed
                // in later calls are ignored.
                instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app_database")
                        .addCallback(new StartingNotesCallback(context.getApplicationContext()))
                        .addMigrations(new Migration1To2())
                        .build();
            }
            return instance;
        }
    }
}
