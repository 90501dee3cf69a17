/*
 * Reads and writes user_model rows for UserDao. insertAll binds each UserModel into an INSERT OR
 * REPLACE, with the whole list in one transaction run by CoroutinesRoom.execute. getAll returns a
 * Flow that re-runs SELECT * after each write to user_model and maps each row back to a UserModel.
 * Every field but userId is a string that may be null and travels as SQL NULL both ways, so a
 * missing value stays null and does not become an empty string. The insert column order, the bind
 * positions and the constructor call in getAll must stay in step.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.model.UserModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"deprecation", "all"})
public final class UserDaoImpl implements UserDao {
  private final RoomDatabase database;

  private final EntityInsertionAdapter<UserModel> insertionAdapter;

  private final AtomicBoolean deletePreparedStmt = new AtomicBoolean(false);

  private final AtomicBoolean updatePreparedStmt = new AtomicBoolean(false);

  public UserDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<UserModel>(database) {
      @Override
      public String createQuery() {
        // userId is bound as given, with no nullif, so an id of 0 is stored as 0. A row that
        // clashes with an existing key is replaced whole, so any field that is null now overwrites
        // the old value with NULL.
        return "INSERT OR REPLACE INTO `user_model` (`userId`,`gender`,`age`,`height`,`heightUnit`,`weight`,`weightUnit`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement statement, final UserModel entity) {
        statement.bindLong(1, entity.getUserId());
        // bindString cannot take null, so each string is checked first. Positions 2 to 7 follow
        // the column list in the query.
        if (entity.getGender() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getGender());
        }
        if (entity.getAge() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getAge());
        }
        if (entity.getHeight() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getHeight());
        }
        if (entity.getHeightUnit() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getHeightUnit());
        }
        if (entity.getWeight() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getWeight());
        }
        if (entity.getWeightUnit() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getWeightUnit());
        }
      }
    };
  }

  @Override
  public Flow<List<UserModel>> getAll() {
    final String _sql = "SELECT * FROM user_model";
    // The query has no arguments, so it gets no slots. It is released only when the callable is
    // finalized, because the Flow re-runs it on each change.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list makes the Flow emit a new list after each committed write to user_model.
    return CoroutinesRoom.createFlow(database, false, new String[] {"user_model"}, new Callable<List<UserModel>>() {
      @Override
      public List<UserModel> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfAge = CursorUtil.getColumnIndexOrThrow(_cursor, "age");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfHeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "heightUnit");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfWeightUnit = CursorUtil.getColumnIndexOrThrow(_cursor, "weightUnit");
          // An empty table emits an empty list rather than null.
          final List<UserModel> _result = new ArrayList<UserModel>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final UserModel _item;
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            final String _tmpGender;
            // A NULL column is read back as null, which matches how insertAll writes null fields.
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmpGender = null;
            } else {
              _tmpGender = _cursor.getString(_cursorIndexOfGender);
            }
            final String _tmpAge;
            if (_cursor.isNull(_cursorIndexOfAge)) {
              _tmpAge = null;
            } else {
              _tmpAge = _cursor.getString(_cursorIndexOfAge);
            }
            final String _tmpHeight;
            if (_cursor.isNull(_cursorIndexOfHeight)) {
              _tmpHeight = null;
            } else {
              _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
            }
            final String _tmpHeightUnit;
            if (_cursor.isNull(_cursorIndexOfHeightUnit)) {
              _tmpHeightUnit = null;
            } else {
              _tmpHeightUnit = _cursor.getString(_cursorIndexOfHeightUnit);
            }
            final String _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            }
            final String _tmpWeightUnit;
            if (_cursor.isNull(_cursorIndexOfWeightUnit)) {
              _tmpWeightUnit = null;
            } else {
              _tmpWeightUnit = _cursor.getString(_cursorIndexOfWeightUnit);
            }
            // The arguments must follow the UserModel constructor's order. Swapping two of the
            // String columns would still compile but would put values in the wrong fields.
            _item = new UserModel(_tmpUserId,_tmpGender,_tmpAge,_tmpHeight,_tmpHeightUnit,_tmpWeight,_tmpWeightUnit);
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
  public Object insertAll(final List<UserModel> users, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The whole list is written in one transaction, so a failing row rolls back every row. An
        // empty list commits with no writes.
        database.assertNotMainThread();
        database.beginTransaction();
        try {
          insertionAdapter.insert(users);
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          database.endTransaction();
        }
      }
    }, $completion);
  }
}
