/*
 * Maps BloodSugarModel objects to rows of the blood_sugar_model table and back, through Room. The
 * constructor prepares three reusable statements: an insert-or-replace adapter, an update adapter
 * and a delete-by-id statement. The suspend methods run these inside a database transaction
 * through CoroutinesRoom.execute, off the main thread. getAll returns a Flow that reruns its
 * SELECT whenever Room reports a change to the table. Dates are stored as epoch milliseconds and
 * the notes list as Gson JSON text, which Converters.fromString turns back into a list on reads.
 */
package app.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;

import androidx.sqlite.db.SupportSQLiteStatement;
import app.converter.Converters;
import app.model.BloodSugarModel;
import app.model.NoteModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class BloodSugarDaoImpl implements BloodSugarDao {
   /**
    * Every statement, query and transaction below runs against this one database.
    */
   public final RoomDatabase database;
   /**
    * Compiled once and reused; each acquire must be paired with a release so that a later acquire
    * can reuse the statement.
    */
   public final SharedSQLiteStatement deleteStatement;
   public final EntityInsertionAdapter<BloodSugarModel> insertionAdapter;
   public final EntityDeletionOrUpdateAdapter<BloodSugarModel> updateAdapter;

   public BloodSugarDaoImpl(RoomDatabase database) {
      this.database = database;
      // bind fills the six placeholders of createQuery in the order of its column list: id, value,
      // unit, state, date, notes.
      this.insertionAdapter = new EntityInsertionAdapter(database) {
         @Override
         public void bind(SupportSQLiteStatement statement, Object entity) {
            BloodSugarModel model = (BloodSugarModel) entity;
            // Bound into nullif(?, 0), so an id of 0 reaches the table as NULL rather than 0.
            statement.bindLong(1, model.bloodSugarId);
            String value = model.value;
            // Null text goes through bindNull, because bindString takes a non-null value.
            if(value == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value);
            }

            String unit = model.unit;
            if(unit == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, unit);
            }

            statement.bindLong(4, model.state);
            Date date = model.date;
            // Throws if the model's date is null, before column 5 is bound; otherwise the date
            // becomes milliseconds since the epoch, so a Date 1500 ms after the epoch binds 1500.
            Intrinsics.checkNotNullParameter(date, "date");
            statement.bindLong(5, date.getTime());
            ArrayList<NoteModel> notes = model.notes;
            // A new Gson is built on each bind call. A non-null list is serialised using its
            // runtime class. A null list is written as the JSON literal null, so column 6 then
            // holds that text rather than SQL NULL.
            Gson gson = new Gson();
            String json;
            if(notes == null) {
               JsonNull jsonNull = JsonNull.INSTANCE;
               StringWriter writer = new StringWriter();
               try {
                  gson.toJson(jsonNull, gson.newJsonWriter(writer));
               } catch (IOException exception) {
                  // Wraps the checked IOException in Gson's unchecked JsonIOException so that it
                  // can leave bind.
                  throw new JsonIOException(exception);
               }
               json = writer.toString();
            } else {
               Class type = notes.getClass();
               StringWriter writer = new StringWriter();
               try {
                  gson.toJson(notes, type, gson.newJsonWriter(writer));
               } catch (IOException exception) {
                  throw new JsonIOException(exception);
               }
               json = writer.toString();
            }

            if(json == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, json);
            }
         }

         @Override
         public String createQuery() {
            // INSERT OR REPLACE: a row whose key already exists is replaced by the new one instead
            // of failing on the key conflict.
            return "INSERT OR REPLACE INTO `blood_sugar_model` (`bloodSugarId`,`value`,`unit`,`state`,`date`,`notes`) VALUES (nullif(?, 0),?,?,?,?,?)";
         }
      };
      // Binds the same six columns as the insert adapter, then binds the model's id again for the
      // WHERE clause, so the key column is set to its own value.
      this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
         @Override
         public void bind(SupportSQLiteStatement statement, Object entity) {
            BloodSugarModel model = (BloodSugarModel) entity;
            statement.bindLong(1, model.bloodSugarId);
            String value = model.value;
            if(value == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, value);
            }

            String unit = model.unit;
            if(unit == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, unit);
            }

            statement.bindLong(4, model.state);
            Date date = model.date;
            Intrinsics.checkNotNullParameter(date, "date");
            statement.bindLong(5, date.getTime());
            ArrayList<NoteModel> notes = model.notes;
            Gson gson = new Gson();
            String json;
            if(notes == null) {
               JsonNull jsonNull = JsonNull.INSTANCE;
               StringWriter writer = new StringWriter();
               try {
                  gson.toJson(jsonNull, gson.newJsonWriter(writer));
               } catch (IOException exception) {
                  throw new JsonIOException(exception);
               }
               json = writer.toString();
            } else {
               Class type = notes.getClass();
               StringWriter writer = new StringWriter();
               try {
                  gson.toJson(notes, type, gson.newJsonWriter(writer));
               } catch (IOException exception) {
                  throw new JsonIOException(exception);
               }
               json = writer.toString();
            }

            if(json == null) {
               statement.bindNull(6);
            } else {
               statement.bindString(6, json);
            }

            // Position 7 is the WHERE key; a model whose id matches no row changes nothing.
            statement.bindLong(7, model.bloodSugarId);
         }

         @Override
         public String createQuery() {
            // OR ABORT: a constraint failure throws from this statement, so update never marks its
            // transaction successful and the change rolls back.
            return "UPDATE OR ABORT `blood_sugar_model` SET `bloodSugarId` = ?,`value` = ?,`unit` = ?,`state` = ?,`date` = ?,`notes` = ? WHERE `bloodSugarId` = ?";
         }
      };
      // One placeholder for the id, which deleteById binds on each call after acquiring the
      // statement.
      this.deleteStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM blood_sugar_model WHERE bloodSugarId = ?";
         }
      };
   }

   @Override
   public Flow<List<BloodSugarModel>> getAll() {
      String sql = "SELECT * FROM blood_sugar_model";
      // One query object serves the whole life of the Flow; the Callable below reruns it on each
      // emission and releases it only in finalize.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
      // false runs the read outside a transaction; the table array names the table Room watches,
      // and a change to it triggers a fresh query.
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"blood_sugar_model"}, new Callable() {
         @Override
         public Object call() {
            Cursor cursor = DBUtil.query(BloodSugarDaoImpl.this.database, query, false, null);
            ArrayList list;
            try {
               // Each index is found by column name and throws if the column is absent, rather
               // than reading from a wrong position.
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bloodSugarId");
               int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
               int unitIndex = CursorUtil.getColumnIndexOrThrow(cursor, "unit");
               int stateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "state");
               int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
               int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
               // Sized to the row count; an empty table yields an empty list, not null.
               list = new ArrayList<>(cursor.getCount());

               while(cursor.moveToNext()) {
                  int id = cursor.getInt(idIndex);
                  String value;
                  if(cursor.isNull(valueIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(valueIndex);
                  }

                  String unit;
                  if(cursor.isNull(unitIndex)) {
                     unit = null;
                  } else {
                     unit = cursor.getString(unitIndex);
                  }

                  int state = cursor.getInt(stateIndex);
                  // Reverses the bind: the stored millisecond count becomes a Date again.
                  Date date = new Date(cursor.getLong(dateIndex));
                  // The raw notes text, or null when the column is SQL NULL, is passed to
                  // Converters.fromString to rebuild the list.
                  ArrayList<NoteModel> notes = Converters.fromString(cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex));
                  list.add(new BloodSugarModel(id, value, unit, state, date, notes));
               }
            } finally {
               // Runs in finally, so the cursor is closed even when a column lookup or a
               // conversion throws.
               cursor.close();
            }

            return list;
         }

         @Override
         public void finalize() {
            // The query is reused across reruns, so it is returned to Room only when this Callable
            // is finalized, not after each call.
            query.release();
         }
      });
   }

   @Override
   public Object deleteById(final int id, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable() {
         @Override
         public Object call() {
            // Acquired before the transaction begins and released after endTransaction, on both
            // the success and the failure path.
            SupportSQLiteStatement statement = BloodSugarDaoImpl.this.deleteStatement.acquire();
            statement.bindLong(1, id);
            RoomDatabase db = BloodSugarDaoImpl.this.database;
            // Throws when run on the main thread, which keeps the blocking database work off it.
            db.assertNotMainThread();
            db.beginTransaction();
            try {
               // An id with no matching row affects zero rows and raises no error; the returned
               // count is ignored.
               statement.executeUpdateDelete();
               // Without this mark, endTransaction in finally rolls the delete back, which is what
               // happens when executeUpdateDelete throws.
               BloodSugarDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               BloodSugarDaoImpl.this.database.endTransaction();
               // Release the shared statement
               BloodSugarDaoImpl.this.deleteStatement.release(statement);
            }
         }
      }, continuation);
   }

   @Override
   public Object update(final BloodSugarModel model, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable() {
         @Override
         public Object call() {
            RoomDatabase db = BloodSugarDaoImpl.this.database;
            db.assertNotMainThread();
            db.beginTransaction();
            try {
               // handle binds the model and runs the UPDATE; if it throws, the success mark is
               // skipped and endTransaction rolls back.
               BloodSugarDaoImpl.this.updateAdapter.handle(model);
               BloodSugarDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               BloodSugarDaoImpl.this.database.endTransaction();
            }
         }
      }, continuation);
   }

   @Override
   public Object insertAll(final List<BloodSugarModel> models, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable() {
         @Override
         public Object call() {
            RoomDatabase db = BloodSugarDaoImpl.this.database;
            db.assertNotMainThread();
            db.beginTransaction();
            try {
               // Each model is bound and inserted in turn within one transaction, so a failure
               // partway through also undoes the earlier rows; an empty list writes no rows.
               BloodSugarDaoImpl.this.insertionAdapter.insert(models);
               BloodSugarDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               BloodSugarDaoImpl.this.database.endTransaction();
            }
         }
      }, continuation);
   }
}
