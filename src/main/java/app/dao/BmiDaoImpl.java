/*
 * Stores BmiModel objects in the bmi_model table and reads them back through Room. The constructor
 * builds an insert-or-replace adapter, an update adapter and a shared delete statement. The
 * suspend methods deleteById, insertAll and update each run one of these inside its own
 * transaction via CoroutinesRoom.execute. getAll emits the whole table as a Flow that Room
 * re-queries when bmi_model changes. Height and weight are kept as text, the date as epoch
 * milliseconds and the notes list as Gson JSON.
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
import app.model.BmiModel;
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

public final class BmiDaoImpl implements BmiDao {
   /**
    * Backs every statement, query and transaction in this DAO.
    */
   public final RoomDatabase database;
   /**
    * Compiled once; each acquire must be matched by a release so that the statement can be reused.
    */
   public final SharedSQLiteStatement deleteStatement;
   public final EntityInsertionAdapter<BmiModel> insertionAdapter;
   public final EntityDeletionOrUpdateAdapter<BmiModel> updateAdapter;

   public BmiDaoImpl(RoomDatabase database) {
      this.database = database;
      // bind fills the five placeholders in column-list order: bmiId, height, weight, date, notes.
      this.insertionAdapter = new EntityInsertionAdapter(database) {
         @Override
         public void bind(SupportSQLiteStatement statement, Object entity) {
            BmiModel model = (BmiModel) entity;
            // Goes through nullif(?, 0), so an id of 0 is stored as NULL instead of 0.
            statement.bindLong(1, model.bmiId);
            String height = model.height;
            // A null height or weight is bound as SQL NULL, since bindString takes a non-null
            // value.
            if(height == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, height);
            }

            String weight = model.weight;
            if(weight == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, weight);
            }

            Date date = model.date;
            // A null date throws here; otherwise it is bound as epoch milliseconds, for example
            // 2000 for a Date 2000 ms after the epoch.
            Intrinsics.checkNotNullParameter(date, "date");
            statement.bindLong(4, date.getTime());
            ArrayList<NoteModel> notes = model.notes;
            // A new Gson is created per bind. The list is serialised by its runtime class. A null
            // list is serialised as the JSON literal null, so the notes column holds that text,
            // not SQL NULL.
            Gson gson = new Gson();
            String json;
            if(notes == null) {
               JsonNull jsonNull = JsonNull.INSTANCE;
               StringWriter writer = new StringWriter();
               try {
                  gson.toJson(jsonNull, gson.newJsonWriter(writer));
               } catch (IOException exception) {
                  // Converts the checked IOException into Gson's unchecked JsonIOException so that
                  // it can propagate out of bind.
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
               statement.bindNull(5);
            } else {
               statement.bindString(5, json);
            }
         }

         @Override
         public String createQuery() {
            // OR REPLACE makes an insert with an existing key overwrite that row rather than fail.
            return "INSERT OR REPLACE INTO `bmi_model` (`bmiId`,`height`,`weight`,`date`,`notes`) VALUES (nullif(?, 0),?,?,?,?)";
         }
      };
      // Binds the same five columns as the insert, then the model's id again at position 6 for the
      // WHERE clause.
      this.updateAdapter = new EntityDeletionOrUpdateAdapter(database) {
         @Override
         public void bind(SupportSQLiteStatement statement, Object entity) {
            BmiModel model = (BmiModel) entity;
            statement.bindLong(1, model.bmiId);
            String height = model.height;
            if(height == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, height);
            }

            String weight = model.weight;
            if(weight == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, weight);
            }

            Date date = model.date;
            Intrinsics.checkNotNullParameter(date, "date");
            statement.bindLong(4, date.getTime());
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
               statement.bindNull(5);
            } else {
               statement.bindString(5, json);
            }

            // The WHERE key; if no row has this id the update changes nothing.
            statement.bindLong(6, model.bmiId);
         }

         @Override
         public String createQuery() {
            // OR ABORT throws on a constraint failure, leaving update's transaction unmarked so
            // that it rolls back.
            return "UPDATE OR ABORT `bmi_model` SET `bmiId` = ?,`height` = ?,`weight` = ?,`date` = ?,`notes` = ? WHERE `bmiId` = ?";
         }
      };
      // Single id placeholder, bound by deleteById each time it acquires the statement.
      this.deleteStatement = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            return "DELETE FROM bmi_model WHERE bmiId = ?";
         }
      };
   }

   @Override
   public Object deleteById(final int id, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable() {
         @Override
         public Object call() {
            // Taken before the transaction starts and released in finally after endTransaction,
            // whether the delete succeeds or throws.
            SupportSQLiteStatement statement = BmiDaoImpl.this.deleteStatement.acquire();
            statement.bindLong(1, id);
            RoomDatabase db = BmiDaoImpl.this.database;
            // Throws if called on the main thread, so the blocking work never runs there.
            db.assertNotMainThread();
            db.beginTransaction();
            try {
               // Deleting a missing id touches zero rows and is not an error; the row count is
               // discarded.
               statement.executeUpdateDelete();
               // If executeUpdateDelete throws, this line is skipped and endTransaction rolls the
               // transaction back.
               BmiDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               BmiDaoImpl.this.database.endTransaction();
               // Release the shared statement
               BmiDaoImpl.this.deleteStatement.release(statement);
            }
         }
      }, continuation);
   }

   @Override
   public Flow<List<BmiModel>> getAll() {
      String sql = "SELECT * FROM bmi_model";
      // Acquired once for the Flow's lifetime and reused on every rerun; finalize below returns it
      // to Room.
      final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, 0);
      // Reads run outside a transaction; Room re-invokes the Callable whenever bmi_model is
      // invalidated.
      return CoroutinesRoom.createFlow(this.database, false, new String[]{"bmi_model"}, new Callable() {
         @Override
         public Object call() {
            Cursor cursor = DBUtil.query(BmiDaoImpl.this.database, query, false, null);
            ArrayList list;
            try {
               // Each column is looked up by name and throws if it is missing, rather than reading
               // a wrong position.
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bmiId");
               int heightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "height");
               int weightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "weight");
               int dateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date");
               int notesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "notes");
               // Sized to the row count; an empty table gives an empty list.
               list = new ArrayList<>(cursor.getCount());
               while(cursor.moveToNext()) {
                  int id = cursor.getInt(idIndex);
                  String height = cursor.isNull(heightIndex) ? null : cursor.getString(heightIndex);
                  String weight = cursor.isNull(weightIndex) ? null : cursor.getString(weightIndex);
                  // Turns the stored milliseconds back into a Date, undoing the bind.
                  Date date = new Date(cursor.getLong(dateIndex));
                  String notesJson = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
                  // The notes text, or null for SQL NULL, is handed to Converters.fromString to
                  // rebuild the list.
                  ArrayList<NoteModel> notes = Converters.fromString(notesJson);
                  list.add(new BmiModel(id, height, weight, date, notes));
               }
            } finally {
               // Closed in finally so that a failed lookup or conversion still frees the cursor.
               cursor.close();
            }

            return list;
         }

         @Override
         public void finalize() {
            // Released only when the Callable is finalized, because the same query serves every
            // rerun of the Flow.
            query.release();
         }
      });
   }

   @Override
   public Object insertAll(final List<BmiModel> models, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable() {
         @Override
         public Object call() {
            RoomDatabase db = BmiDaoImpl.this.database;
            db.assertNotMainThread();
            db.beginTransaction();
            try {
               // All models are inserted within one transaction, so a failure partway through
               // rolls back the earlier rows; an empty list writes nothing.
               BmiDaoImpl.this.insertionAdapter.insert(models);
               BmiDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               BmiDaoImpl.this.database.endTransaction();
            }
         }
      }, continuation);
   }

   @Override
   public Object update(final BmiModel model, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.database, true, new Callable() {
         @Override
         public Object call() {
            RoomDatabase db = BmiDaoImpl.this.database;
            db.assertNotMainThread();
            db.beginTransaction();
            try {
               // Runs the bound UPDATE; an exception skips the success mark, so the transaction
               // rolls back.
               BmiDaoImpl.this.updateAdapter.handle(model);
               BmiDaoImpl.this.database.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               BmiDaoImpl.this.database.endTransaction();
            }
         }
      }, continuation);
   }
}
