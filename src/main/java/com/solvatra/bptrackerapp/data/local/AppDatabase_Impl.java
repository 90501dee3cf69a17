/*
 * Implements AppDatabase on Room. It creates, drops, validates and clears five tables, and hands
 * out one lazily built DAO per table. createOpenHelper plugs a RoomOpenHelper delegate into the
 * configured SQLite helper factory. Room calls the delegate's createAllTables and onCreate for a
 * new file, onValidateSchema to compare the stored tables with the expected columns, and onOpen on
 * every open. In onOpen, mDatabase and the invalidation tracker are set up before the registered
 * callbacks run. The DAO getters share the lock on this instance, so each DAO is built at most
 * once per database object.
 */
package com.solvatra.bptrackerapp.data.local;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.dao.BloodSugarDao;
import app.dao.BloodSugarDaoImpl;
import app.dao.BmiDao;
import app.dao.BmiDaoImpl;
import app.dao.NoteDaoImpl;
import app.dao.RecordDao;
import app.dao.TrackerDao;
import app.dao.TrackerDaoImpl;
import app.dao.UserDao;
import app.dao.UserDaoImpl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppDatabase_Impl
        extends AppDatabase {
    
	/**
	 * Each DAO field is volatile so that the unlocked null check in its getter sees a fully built
	 * object published by another thread. Each field stays null until its getter is first called.
	 */
	public volatile TrackerDao trackerDao;
    
    /**
     * Declared as RecordDao, but getNoteDao fills it with a NoteDaoImpl.
     */
    public volatile RecordDao noteDao;
    
    public volatile UserDao userDao;
    
    public volatile BmiDao bmiDao;
    
    public volatile BloodSugarDao bloodSugarDao;
    
	@Override
    public BloodSugarDao getBloodSugarDao() {
        // Double-checked locking: once the DAO exists, the first read skips the lock. The second
        // check inside the lock stops two racing threads from each building a BloodSugarDaoImpl.
        // The value read inside the lock is the one returned.
        BloodSugarDao _bloodSugarDao;
        if (bloodSugarDao != null) {
            return bloodSugarDao;
        } else {
            synchronized (this) {
                if (bloodSugarDao == null) {
                    bloodSugarDao = new BloodSugarDaoImpl(this);
                }
                _bloodSugarDao = bloodSugarDao;
            }
            return _bloodSugarDao;
        }
    }
    
	@Override
    public BmiDao getBmiDao() {
        // Same double-checked pattern as getBloodSugarDao, building BmiDaoImpl at most once under
        // the lock on this.
        BmiDao _bmiDao;
        if (bmiDao != null) {
            return bmiDao;
        } else {
            synchronized (this) {
                if (bmiDao == null) {
                    bmiDao = new BmiDaoImpl(this);
                }
                _bmiDao = bmiDao;
            }
            return _bmiDao;
        }
    }
    
	@Override
    public RecordDao getNoteDao() {
        // Same pattern; the RecordDao returned here is a NoteDaoImpl.
        RecordDao _noteDao;
        if (noteDao != null) {
            return noteDao;
        } else {
            synchronized (this) {
                if (noteDao == null) {
                    noteDao = new NoteDaoImpl(this);
                }
                _noteDao = noteDao;
            }
            return _noteDao;
        }
    }
    
	@Override
    public TrackerDao getTrackerDao() {
        // Same pattern, building TrackerDaoImpl once.
        TrackerDao _trackerDao;
        if (trackerDao != null) {
            return trackerDao;
        } else {
            synchronized (this) {
                if (trackerDao == null) {
                    trackerDao = new TrackerDaoImpl(this);
                }
                _trackerDao = trackerDao;
            }
            return _trackerDao;
        }
    }
    
	@Override
    public UserDao getUserDao() {
        // Same pattern for UserDaoImpl. All five getters share the lock on this, so a first call
        // to one getter briefly blocks first calls to the others.
        UserDao _userDao;
        if (userDao != null) {
            return userDao;
        } else {
            synchronized (this) {
                if (userDao == null) {
                    userDao = new UserDaoImpl(this);
                }
                _userDao = userDao;
            }
            return _userDao;
        }
    }
    
	@Override
    public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // 2 is the schema version. When a file stored at another version is opened, Room looks for
        // migrations before it validates.
        final RoomOpenHelper _openHelperDelegate =
                new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            
			@Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                // Every column is NOT NULL, so inserting a row with a null field fails. The id
                // autoincrements, so ids of deleted rows are not reused.
                db.execSQL("CREATE TABLE IF NOT EXISTS `tracker_model` (`trackerId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sys` INTEGER NOT NULL, `dia` INTEGER NOT NULL, `pul` INTEGER NOT NULL, `date` INTEGER NOT NULL, `notes` TEXT NOT NULL)");
                // note_model is keyed by title, so a second row with the same title conflicts with
                // the primary key.
                db.execSQL("CREATE TABLE IF NOT EXISTS `note_model` (`title` TEXT NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`title`))");
                // userId is a plain INTEGER primary key without AUTOINCREMENT. Height and weight
                // are stored as TEXT next to their unit columns.
                db.execSQL("CREATE TABLE IF NOT EXISTS `user_model` (`userId` INTEGER NOT NULL, `gender` TEXT NOT NULL, `age` TEXT NOT NULL, `height` TEXT NOT NULL, `heightUnit` TEXT NOT NULL, `weight` TEXT NOT NULL, `weightUnit` TEXT NOT NULL, PRIMARY KEY(`userId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `bmi_model` (`bmiId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `height` TEXT NOT NULL, `weight` TEXT NOT NULL, `date` INTEGER NOT NULL, `notes` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `blood_sugar_model` (`bloodSugarId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `value` TEXT NOT NULL, `unit` TEXT NOT NULL, `state` INTEGER NOT NULL, `date` INTEGER NOT NULL, `notes` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The hash written here is the same identity hash passed to RoomOpenHelper below.
                // Room reads this row on later opens to confirm the file matches this schema, so
                // the two strings must change together.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '29bba7103393286ae59519b3582ec866')");
            }
            
			@Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                // Only the five entity tables are dropped; room_master_table stays.
                db.execSQL("DROP TABLE IF EXISTS `tracker_model`");
                db.execSQL("DROP TABLE IF EXISTS `note_model`");
                db.execSQL("DROP TABLE IF EXISTS `user_model`");
                db.execSQL("DROP TABLE IF EXISTS `bmi_model`");
                db.execSQL("DROP TABLE IF EXISTS `blood_sugar_model`");
                // The loop only checks that each registered callback entry is non-null, throwing
                // NullPointerException on a null entry. It calls no method on the callbacks.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i
                            < _size; _i++)
                        {
                        Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(_i));
                    }
                }
            }
            
			@Override
            public void onCreate(final SupportSQLiteDatabase db) {
                // Runs only for a brand-new file, after createAllTables. It forwards to each
                // registered callback in list order.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size;
                            _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
                    }
                }
            }
            
			@Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // mDatabase is assigned before the invalidation tracker is initialised, because
                // the tracker works through this database. User callbacks run last, so they see a
                // fully set-up database.
                AppDatabase_Impl.this.mDatabase = db;
                AppDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size;
                            _i++) {
                        AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
                    }
                }
            }
            
			@Override
            public void onPreMigrate(final SupportSQLiteDatabase db) {
            }
            
			@Override
            public void onPostMigrate(final SupportSQLiteDatabase db) {
                // After any migration, Room's FTS sync triggers are dropped. None of the five
                // tables here is declared as an FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }
            
			@Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    final SupportSQLiteDatabase db) {
                // Each Column takes a name, an SQL type, a not-null flag, a primary-key position,
                // a default value and an origin. Position 1 marks the single key column and 0
                // marks a non-key column: trackerId is 1 while sys is 0.
                final HashMap<String, TableInfo.Column> _columnsTrackerModel = new HashMap<String,
                        TableInfo.Column>(6);
                _columnsTrackerModel.put("trackerId", new TableInfo.Column("trackerId", "INTEGER",
                        true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrackerModel.put("sys", new TableInfo.Column("sys", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrackerModel.put("dia", new TableInfo.Column("dia", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrackerModel.put("pul", new TableInfo.Column("pul", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrackerModel.put("date", new TableInfo.Column("date", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrackerModel.put("notes", new TableInfo.Column("notes", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY));
                // The foreign-key and index sets are empty, so the stored table must have no
                // foreign keys and no indices to match.
                final HashSet<TableInfo.ForeignKey> _foreignKeysTrackerModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTrackerModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTrackerModel = new TableInfo("tracker_model", _columnsTrackerModel,
                        _foreignKeysTrackerModel, _indicesTrackerModel);
                // TableInfo.read loads the live table description from the file. Any difference in
                // columns, types, nullability or key positions makes equals return false.
                final TableInfo _existingTrackerModel = TableInfo.read(db, "tracker_model");
                if (!_infoTrackerModel.equals(_existingTrackerModel)) {
                    // Validation stops at the first table that does not match, so later tables go
                    // unchecked. The message names the table and its model class, then shows the
                    // expected and found descriptions.
                    return new RoomOpenHelper.ValidationResult(false, "tracker_model(com.solvatra.bptrackerapp.data.model.TrackerModel).\n"
                            + " Expected:\n" + _infoTrackerModel + "\n" + " Found:\n" + _existingTrackerModel);
                }
                // note_model expects title at key position 1 and type as a non-key INTEGER,
                // matching its CREATE statement above.
                final HashMap<String, TableInfo.Column> _columnsNoteModel = new HashMap<String, TableInfo.Column>(2);
                _columnsNoteModel.put("title", new TableInfo.Column("title", "TEXT", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY));
                _columnsNoteModel.put("type", new TableInfo.Column("type", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysNoteModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesNoteModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoNoteModel = new TableInfo("note_model", _columnsNoteModel,
                        _foreignKeysNoteModel, _indicesNoteModel);
                final TableInfo _existingNoteModel = TableInfo.read(db, "note_model");
                if (!_infoNoteModel.equals(_existingNoteModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "note_model(com.solvatra.bptrackerapp.data.model.NoteModel).\n"
                            + " Expected:\n" + _infoNoteModel + "\n" + " Found:\n" + _existingNoteModel);
                }
                // All seven user_model columns must match exactly. An entity column added without
                // a schema version change makes this check fail.
                final HashMap<String, TableInfo.Column> _columnsUserModel = new HashMap<String, TableInfo.Column>(7);
                _columnsUserModel.put("userId", new TableInfo.Column("userId", "INTEGER", true,
                        1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserModel.put("gender", new TableInfo.Column("gender", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserModel.put("age", new TableInfo.Column("age", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
                _columnsUserModel.put("height", new TableInfo.Column("height", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserModel.put("heightUnit", new TableInfo.Column("heightUnit", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserModel.put("weight", new TableInfo.Column("weight", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUserModel.put("weightUnit", new TableInfo.Column("weightUnit", "TEXT", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysUserModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUserModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserModel = new TableInfo("user_model", _columnsUserModel,
                        _foreignKeysUserModel, _indicesUserModel);
                final TableInfo _existingUserModel = TableInfo.read(db, "user_model");
                if (!_infoUserModel.equals(_existingUserModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_model(com.solvatra.bptrackerapp.data.model.UserModel).\n"
                            + " Expected:\n" + _infoUserModel + "\n" + " Found:\n" + _existingUserModel);
                }
                // bmi_model is checked the same way: bmiId is the key, height and weight are TEXT,
                // and date is INTEGER.
                final HashMap<String, TableInfo.Column> _columnsBmiModel = new HashMap<String, TableInfo.Column>(5);
                _columnsBmiModel.put("bmiId", new TableInfo.Column("bmiId", "INTEGER", true, 1,
                        null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBmiModel.put("height", new TableInfo.Column("height", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
                _columnsBmiModel.put("weight", new TableInfo.Column("weight", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
                _columnsBmiModel.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
                _columnsBmiModel.put("notes", new TableInfo.Column("notes", "TEXT", true, 0, null,
                        TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBmiModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBmiModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBmiModel = new TableInfo("bmi_model", _columnsBmiModel,
                        _foreignKeysBmiModel, _indicesBmiModel);
                final TableInfo _existingBmiModel = TableInfo.read(db, "bmi_model");
                if (!_infoBmiModel.equals(_existingBmiModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "bmi_model(com.solvatra.bptrackerapp.data.model.BMIModel).\n"
                            + " Expected:\n" + _infoBmiModel + "\n" + " Found:\n" + _existingBmiModel);
                }
                // blood_sugar_model is the last table checked. Here value is TEXT while state and
                // date are INTEGER.
                final HashMap<String, TableInfo.Column> _columnsBloodSugarModel = new HashMap<String,
                        TableInfo.Column>(6);
                _columnsBloodSugarModel.put("bloodSugarId", new TableInfo.Column("bloodSugarId",
                        "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBloodSugarModel.put("value", new TableInfo.Column("value", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBloodSugarModel.put("unit", new TableInfo.Column("unit", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBloodSugarModel.put("state", new TableInfo.Column("state", "INTEGER", true,
                        0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBloodSugarModel.put("date", new TableInfo.Column("date", "INTEGER", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBloodSugarModel.put("notes", new TableInfo.Column("notes", "TEXT", true, 0,
                        null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBloodSugarModel = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBloodSugarModel = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBloodSugarModel = new TableInfo("blood_sugar_model",
                        _columnsBloodSugarModel, _foreignKeysBloodSugarModel, _indicesBloodSugarModel);
                final TableInfo _existingBloodSugarModel = TableInfo.read(db, "blood_sugar_model");
                if (!_infoBloodSugarModel.equals(_existingBloodSugarModel)) {
                    return new RoomOpenHelper.ValidationResult(false, "blood_sugar_model(com.solvatra.bptrackerapp.data.model.BloodSugarModel).\n"
                            + " Expected:\n" + _infoBloodSugarModel + "\n" + " Found:\n" + _existingBloodSugarModel);
                }
                // Reached only when all five tables matched; true lets the open go on.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "29bba7103393286ae59519b3582ec866", "90129901a488dcd53ce0f47a85b96a66");
        // The config's context and name go into the SQLite helper configuration. A null context is
        // rejected here, before the factory is called.
        final Context context_ = config.context;
        final String name_ = config.name;
        if (context_ == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // The two false flags leave the no-backup-directory and data-loss-on-recovery options off.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(context_, name_, _openHelperDelegate, false, false);
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }
    
	@Override
    public List<Migration> getAutoMigrations(
            final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        // An empty list: this schema declares no auto-migrations.
        return Arrays.asList();
    }
    
	@Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // An empty set, matching the empty auto-migration list.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }
    
	@Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Each DAO maps to an empty list, so none of them needs a type converter supplied to the
        // builder.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(TrackerDao.class, Collections.emptyList());
        _typeConvertersMap.put(RecordDao.class, Collections.emptyList());
        _typeConvertersMap.put(UserDao.class, Collections.emptyList());
        _typeConvertersMap.put(BmiDao.class, Collections.emptyList());
        _typeConvertersMap.put(BloodSugarDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }
    
	@Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so the tracker watches only the five tables
        // named.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "tracker_model",
                "note_model", "user_model", "bmi_model", "blood_sugar_model");
    }

	@Override
    public void clearAllTables() {
        // Throws if called on the main thread, because deleting every row does blocking I/O.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five deletes share one transaction, so a failure part-way rolls back and no
            // table is left half-cleared. endTransaction in finally ends the transaction either
            // way, and it commits only if setTransactionSuccessful was reached.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `tracker_model`");
            _db.execSQL("DELETE FROM `note_model`");
            _db.execSQL("DELETE FROM `user_model`");
            _db.execSQL("DELETE FROM `bmi_model`");
            _db.execSQL("DELETE FROM `blood_sugar_model`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }
}
