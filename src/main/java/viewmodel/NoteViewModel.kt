/*
 * Wraps the note DAO in a repository that screens reach directly through the JvmField. Note
 * inserts and deletes are launched so they outlive the view model's cancellation.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.dao.RecordDao
import app.model.NoteModel
import com.solvatra.bptrackerapp.data.local.AppDatabase
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

/** Holds the note DAO the note dialogs and UpdateNoteActivity read. */
class NoteRepository(@JvmField val recordDao: RecordDao)

/** Notes of the three record types (1 blood pressure, 2 BMI, 3 blood sugar). */
class NoteViewModel(application: Application) : AndroidViewModel(application) {

    @JvmField
    val repository = NoteRepository(AppDatabase.getInstance(application).noteDao)

    fun insert(note: NoteModel) = viewModelScope.launch(NonCancellable) { repository.recordDao.insert(note) }

    /**
     * Deletion is keyed on the note's title, not on an id.
     */
    fun delete(note: NoteModel) = viewModelScope.launch(NonCancellable) { repository.recordDao.deleteByKey(note.title) }
}
