/*
 * Reads and writes note_model rows through Room for RecordDao. The constructor prepares an insert
 * adapter and a shared delete statement, both tied to one RoomDatabase. The write methods hand
 * their work to CoroutinesRoom.execute, which runs it on Room's background dispatcher and resumes
 * the given continuation, and each write runs in its own transaction. observeByType instead
 * returns LiveData from the database's InvalidationTracker, which re-runs the query after writes
 * to note_model, so inserts and deletes made here reach observers.
 */
package app.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.NoteModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"deprecation", "all"})
public final class NoteDaoImpl implements RecordDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<NoteModel> insertionAdapter;

  private final AtomicBoolean deletePreparedStmt = new AtomicBoolean(false);

  private final SharedSQLiteStatement deleteStatement;

  public NoteDaoImpl(final RoomDatabase database) {
    this.database = database;
    // INSERT OR REPLACE means a row that clashes with an existing key replaces the old row instead
    // of raising an error. Columns bind by position: 1 is title, 2 is type.
    this.insertionAdapter = new EntityInsertionAdapter<NoteModel>(database) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `note_model` (`title`,`type`) VALUES (?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final NoteModel entity) {
        // bindString cannot take null, so a missing title is written as SQL NULL.
        if (entity.getTitle() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getTitle());
        }
        statement.bindLong(2, entity.getType());
      }
    };
    // The delete statement is compiled once and shared, so each use must acquire it and release it
    // afterwards, as deleteByKey does.
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM note_model WHERE title = ?";
        return _query;
      }
    };
  }

  @Override
  public LiveData<List<NoteModel>> observeByType(final int type) {
    final String _sql = "SELECT * FROM note_model WHERE type = ?";
    // The pooled query has one argument slot, bound here once, so every re-run of the LiveData
    // query filters on the same type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, type);
    final InvalidationTracker _tracker = this.database.getInvalidationTracker();
    // The table list tells the tracker which writes should re-run call(). false means the read is
    // not wrapped in a transaction.
    return _tracker.createLiveData(new String[]{"note_model"}, false, new Callable<List<NoteModel>>() {
      @Override
      public List<NoteModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          // The list is sized from the row count, so an empty table gives an empty list, never
          // null.
          final List<NoteModel> _result = new ArrayList<NoteModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteModel _item;
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item = new NoteModel(_tmpTitle,_tmpType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      public void finalize() {
        // The pooled query goes back to the pool only when this callable is finalized, because the
        // LiveData may re-run it for as long as it exists.
        _statement.release();
      }
    });
  }

  @Override
  public Object insert(final NoteModel noteModel, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Without setTransactionSuccessful, endTransaction rolls the changes back, which is what
        // happens if insert throws.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          insertionAdapter.insert(noteModel);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteByKey(final String title, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is bound before the transaction opens and released in finally, so it
        // returns to the shared slot even if the delete throws. A null title binds NULL, and since
        // title = NULL is never true in SQL, no row is deleted then.
        final SupportSQLiteStatement _stmt = deleteStatement.acquire();
        int _argIndex = 1;
        if (title == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, title);
        }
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
  public Object insertAll(final List<NoteModel> notes, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          // All notes go into one transaction, so either every row is written or, if one fails,
          // none are. An empty list commits with no writes.
          insertionAdapter.insert(notes);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
