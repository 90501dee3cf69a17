package app.dao;

import androidx.lifecycle.LiveData;
import app.model.NoteModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.List;

/**
 * NoteModel DAO: deletes by string key, observeById returns LiveData, and the other methods are
 * Kotlin suspend functions.
 */
public interface RecordDao {
   Object deleteByKey(String key, Continuation<? super Unit> continuation);

   Object insert(NoteModel note, Continuation<? super Unit> continuation);

   Object insertAll(List<NoteModel> notes, Continuation<? super Unit> continuation);

   LiveData<List<NoteModel>> observeById(int id);
}
