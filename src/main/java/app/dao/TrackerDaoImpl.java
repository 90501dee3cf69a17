/*
 * Maps tracker_model rows to TrackerModel objects and back for TrackerDao. Update, delete and bulk
 * insert each run as one transaction through CoroutinesRoom.execute. getAll returns a Flow that
 * re-queries whenever tracker_model changes. Two columns are converted: date is stored as epoch
 * milliseconds, and notes as JSON text written with Gson and read back through
 * Converters.fromString. The insert and update adapters bind the same six columns in the same
 * order, so a change to the columns must be made in both and in the cursor mapping of getAll.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.converter.Converters;
import app.model.NoteModel;
import app.model.TrackerModel;

import com.google.gson.Gson;
import com.google.gson.JsonNull;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"deprecation", "all"})
public final class TrackerDaoImpl implements TrackerDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<TrackerModel> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<TrackerModel> updateAdapter;

  private final SharedSQLiteStatement deleteStatement;

  public TrackerDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<TrackerModel>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a trackerId of 0 into NULL, so a new tracker with id 0 is not stored
        // under key 0. Any other id is written as given and, with OR REPLACE, overwrites a row
        // that already holds it.
        return "INSERT OR REPLACE INTO `tracker_model` (`trackerId`,`sys`,`dia`,`pul`,`date`,`notes`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TrackerModel entity) {
        statement.bindLong(1, entity.getTrackerId());
        statement.bindLong(2, entity.getSys());
        statement.bindLong(3, entity.getDia());
        statement.bindLong(4, entity.getPul());
        final Date _tmpDate = entity.getDate();
        // A null date throws here, so a TrackerModel cannot be stored without one.
        Intrinsics.checkNotNullParameter(_tmpDate, "date");
        // Stored as milliseconds since the epoch. For example, new Date(0) is stored as 0, and
        // getAll turns it back into a Date.
        final long _tmpDate_1 = _tmpDate.getTime();
        statement.bindLong(5, _tmpDate_1);
        final ArrayList<NoteModel> _tmpNotes = entity.getNotes();
        final Gson _tmpNotesGson = new Gson();
        // A null notes list is written as Gson's JSON for null, the text "null", not as SQL NULL.
        // A list is written as a JSON array, so an empty list becomes "[]".
        final String _tmpNotesAsString = _tmpNotes == null ? _tmpNotesGson.toJson(JsonNull.INSTANCE) : _tmpNotesGson.toJson(_tmpNotes, _tmpNotes.getClass());
        if (_tmpNotesAsString == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmpNotesAsString);
        }
      }
    };
    // The row is found by trackerId, which is bound twice: as the new value at 1 and in the WHERE
    // clause at 7. If no row has that id, nothing changes. OR ABORT makes a constraint clash
    // throw, and update() then rolls back.
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<TrackerModel>(database) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tracker_model` SET `trackerId` = ?,`sys` = ?,`dia` = ?,`pul` = ?,`date` = ?,`notes` = ? WHERE `trackerId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final TrackerModel entity) {
        statement.bindLong(1, entity.getTrackerId());
        statement.bindLong(2, entity.getSys());
        statement.bindLong(3, entity.getDia());
        statement.bindLong(4, entity.getPul());
        // Same conversions as the insert adapter: the date must not be null and is stored as epoch
        // milliseconds, and notes become JSON text.
        final Date _tmpDate = entity.getDate();
        Intrinsics.checkNotNullParameter(_tmpDate, "date");
        final long _tmpDate_1 = _tmpDate.getTime();
        statement.bindLong(5, _tmpDate_1);
        final ArrayList<NoteModel> _tmpNotes = entity.getNotes();
        final Gson _tmpNotesGson = new Gson();
        final String _tmpNotesAsString = _tmpNotes == null ? _tmpNotesGson.toJson(JsonNull.INSTANCE) : _tmpNotesGson.toJson(_tmpNotes, _tmpNotes.getClass());
        if (_tmpNotesAsString == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmpNotesAsString);
        }
        statement.bindLong(7, entity.getTrackerId());
      }
    };
    // The delete statement is compiled once and shared, and deleteById acquires and releases it
    // around each use.
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM tracker_model WHERE trackerId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object update(final TrackerModel tracker, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          // handle binds the entity and runs the UPDATE. Inside the transaction, a failure leaves
          // the table unchanged.
          updateAdapter.handle(tracker);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Flow<List<TrackerModel>> getAll() {
    final String _sql = "SELECT * FROM tracker_model";
    // The query has no arguments, so it gets no slots. It is released only when the callable is
    // finalized, because the Flow re-runs it on each change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The Flow emits a fresh list after each committed write to tracker_model, including the
    // writes made by this class.
    return CoroutinesRoom.createFlow(database, false, new String[] {"tracker_model"}, new Callable<List<TrackerModel>>() {
      @Override
      public List<TrackerModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTrackerId = CursorUtil.getColumnIndexOrThrow(_cursor, "trackerId");
          final int _cursorIndexOfSys = CursorUtil.getColumnIndexOrThrow(_cursor, "sys");
          final int _cursorIndexOfDia = CursorUtil.getColumnIndexOrThrow(_cursor, "dia");
          final int _cursorIndexOfPul = CursorUtil.getColumnIndexOrThrow(_cursor, "pul");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfNotes = CursorUtil.getColumnIndexOrThrow(_cursor, "notes");
          // An empty table emits an empty list rather than null.
          final List<TrackerModel> _result = new ArrayList<TrackerModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TrackerModel _item;
            final int _tmpTrackerId;
            _tmpTrackerId = _cursor.getInt(_cursorIndexOfTrackerId);
            final int _tmpSys;
            _tmpSys = _cursor.getInt(_cursorIndexOfSys);
            final int _tmpDia;
            _tmpDia = _cursor.getInt(_cursorIndexOfDia);
            final int _tmpPul;
            _tmpPul = _cursor.getInt(_cursorIndexOfPul);
            final Date _tmpDate;
            final long _tmpDate_1;
            _tmpDate_1 = _cursor.getLong(_cursorIndexOfDate);
            _tmpDate = new Date(_tmpDate_1);
            final ArrayList<NoteModel> _tmpNotes;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfNotes)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfNotes);
            }
            // A NULL column is passed on as null. Decoding the JSON text is left to
            // Converters.fromString.
            _tmpNotes = Converters.fromString(_tmp);
            // The constructor arguments must keep this order. Swapping sys, dia or pul would still
            // compile but would put readings in the wrong fields.
            _item = new TrackerModel(_tmpTrackerId,_tmpSys,_tmpDia,_tmpPul,_tmpDate,_tmpNotes);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query is returned only when this callable is finalized, since the Flow may
        // run call() many times.
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteById(final int id, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is bound before the transaction and released in finally, even if
        // the delete throws. An id with no matching row deletes nothing and is not an error.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        _stmt.bindLong(1, id);
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
          deleteStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAll(final List<TrackerModel> trackers, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          // The whole list is written in one transaction through the insert adapter, so ids of 0
          // are not stored as 0 and other ids replace matching rows. If any row fails, none are
          // kept.
          insertionAdapter.insert(trackers);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
