package app.dao;

import android.database.Cursor;

import f1.f0_2;
import f1.h0_2;
import f1.j0_2;
import f1.r_2;
import f1.s_2;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.JsonNull;

import i1.e_2;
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

/**
 * Maps BmiModel to the bmi_model table; the notes list is stored as one JSON text column.
 */
public final class BmiDaoImpl implements BmiDao {
   public final f0_2 database;
   public final j0_2 deleteStatement;
   public final s_2<BmiModel> insertionAdapter;
   public final r_2<BmiModel> updateAdapter;

   public BmiDaoImpl(f0_2 database) {
      this.database = database;
      this.insertionAdapter = new s_2(database) {
         @Override
         public void e(e_2 statement, Object entity) {
            BmiModel model = (BmiModel) entity;
            // Slot numbers follow the column order in the SQL below; bmiId goes to slot 1.
            statement.F(1, model.bmiId);
            String height = model.height;
            // A null height or weight is bound as SQL NULL, not as an empty string.
            if(height == null) {
               statement.p(2);
            } else {
               statement.k(2, height);
            }

            String weight = model.weight;
            if(weight == null) {
               statement.p(3);
            } else {
               statement.k(3, weight);
            }

            Date date = model.date;
            // A null date throws NullPointerException before date or notes are bound; the value is
            // stored as milliseconds since the epoch, so one second after it is 1000.
            Intrinsics.checkNotNullParameter(date, "date");
            statement.F(4, date.getTime());
            ArrayList<NoteModel> notes = model.notes;
            Gson gson = new Gson();
            String json;
            // A null list is written as the JSON text null, so the column holds that text rather
            // than SQL NULL.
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
               // The runtime list class is passed as the type, so Gson writes the notes as a JSON
               // array.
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
               statement.p(5);
            } else {
               statement.k(5, json);
            }
         }

         @Override
         public String c() {
            // nullif stores an id of 0 as NULL; OR REPLACE overwrites a row with the same key
            // instead of failing.
            return "INSERT OR REPLACE INTO `bmi_model` (`bmiId`,`height`,`weight`,`date`,`notes`) VALUES (nullif(?, 0),?,?,?,?)";
         }
      };
      // Binds the same five columns as the insert, then the id again for the WHERE clause.
      this.updateAdapter = new r_2(database) {
         @Override
         public void e(e_2 statement, Object entity) {
            BmiModel model = (BmiModel) entity;
            statement.F(1, model.bmiId);
            String height = model.height;
            if(height == null) {
               statement.p(2);
            } else {
               statement.k(2, height);
            }

            String weight = model.weight;
            if(weight == null) {
               statement.p(3);
            } else {
               statement.k(3, weight);
            }

            Date date = model.date;
            Intrinsics.checkNotNullParameter(date, "date");
            statement.F(4, date.getTime());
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
               statement.p(5);
            } else {
               statement.k(5, json);
            }

            // Slot 6 matches the row by the model's own id; because SET writes that same id, an
            // update never moves a row to another id, and an id with no row changes nothing.
            statement.F(6, model.bmiId);
         }

         @Override
         public String c() {
            // OR ABORT makes a constraint failure abort this statement with an error.
            return "UPDATE OR ABORT `bmi_model` SET `bmiId` = ?,`height` = ?,`weight` = ?,`date` = ?,`notes` = ? WHERE `bmiId` = ?";
         }
      };
      this.deleteStatement = new j0_2(database) {
         @Override
         public String c() {
            // Deleting an id that has no row removes nothing and does not fail.
            return "DELETE FROM bmi_model WHERE bmiId = ?";
         }
      };
   }

   @Override
   public Object deleteById(final int id, Continuation<? super Unit> continuation) {
      return f1.o_2.b(this.database, true, new Callable() {
         @Override
         public Object call() {
            e_2 statement = BmiDaoImpl.this.deleteStatement.a();
            statement.F(1, id);
            f0_2 db = BmiDaoImpl.this.database;
            db.a();
            db.i();
            try {
               statement.n();
               BmiDaoImpl.this.database.n();
               return Unit.INSTANCE;
            } finally {
               // This finally block also runs when the delete throws.
               BmiDaoImpl.this.database.j();
               // Release the shared statement
               j0_2 shared = BmiDaoImpl.this.deleteStatement;
               if(statement == shared.c) {
                  shared.a.set(false);
               }
            }
         }
      }, continuation);
   }

   @Override
   public Flow<List<BmiModel>> getAll() {
      // No WHERE clause, so each emitted list holds the whole table.
      String sql = "SELECT * FROM bmi_model";
      final h0_2 query = h0_2.l(sql, 0);
      return f1.o_2.a(this.database, false, new String[]{"bmi_model"}, new Callable() {
         @Override
         public Object call() {
            Cursor cursor = h1.b_2.b(BmiDaoImpl.this.database, query, false, null);
            ArrayList list;
            try {
               // Column indexes are looked up by name once, before the row loop.
               int idIndex = h1.a_2.a(cursor, "bmiId");
               int heightIndex = h1.a_2.a(cursor, "height");
               int weightIndex = h1.a_2.a(cursor, "weight");
               int dateIndex = h1.a_2.a(cursor, "date");
               int notesIndex = h1.a_2.a(cursor, "notes");
               list = new ArrayList<>(cursor.getCount());
               while(cursor.moveToNext()) {
                  int id = cursor.getInt(idIndex);
                  // Null height and weight stay null; the date is rebuilt from the stored
                  // milliseconds.
                  String height = cursor.isNull(heightIndex) ? null : cursor.getString(heightIndex);
                  String weight = cursor.isNull(weightIndex) ? null : cursor.getString(weightIndex);
                  Date date = new Date(cursor.getLong(dateIndex));
                  String notesJson = cursor.isNull(notesIndex) ? null : cursor.getString(notesIndex);
                  // The notes JSON, or null for an SQL NULL, is decoded by Converters.fromString.
                  ArrayList<NoteModel> notes = Converters.fromString(notesJson);
                  list.add(new BmiModel(id, height, weight, date, notes));
               }
            } finally {
               // Closed in finally so a failing row read does not leak the cursor.
               cursor.close();
            }

            return list;
         }

         @Override
         public void finalize() {
            query.m();
         }
      });
   }

   @Override
   public Object insertAll(final List<BmiModel> models, Continuation<? super Unit> continuation) {
      return f1.o_2.b(this.database, true, new Callable() {
         @Override
         public Object call() {
            f0_2 db = BmiDaoImpl.this.database;
            db.a();
            db.i();
            try {
               // All models go through one adapter call; with OR REPLACE, a later model with the
               // same nonzero id replaces an earlier one.
               BmiDaoImpl.this.insertionAdapter.f(models);
               BmiDaoImpl.this.database.n();
               return Unit.INSTANCE;
            } finally {
               BmiDaoImpl.this.database.j();
            }
         }
      }, continuation);
   }

   @Override
   public Object update(final BmiModel model, Continuation<? super Unit> continuation) {
      return f1.o_2.b(this.database, true, new Callable() {
         @Override
         public Object call() {
            f0_2 db = BmiDaoImpl.this.database;
            db.a();
            db.i();
            try {
               BmiDaoImpl.this.updateAdapter.f(model);
               BmiDaoImpl.this.database.n();
               return Unit.INSTANCE;
            } finally {
               BmiDaoImpl.this.database.j();
            }
         }
      }, continuation);
   }
}
