/*
 * Room DAO for NoteModel rows. observeByType gives only rows of one type and refreshes its active
 * observers when the table changes.
 */
package app.dao;

import androidx.lifecycle.LiveData;
import app.model.NoteModel;

/**
 * NoteModel DAO: deletes by string key, observeByType returns LiveData, and the other methods are
 * Kotlin suspend functions.
 */
public interface RecordDao {
   suspend fun deleteByKey(key: String)

   suspend fun insert(note: NoteModel)

   suspend fun insertAll(notes: List<NoteModel>)

   fun observeByType(type: Int): LiveData<List<NoteModel>>
}
