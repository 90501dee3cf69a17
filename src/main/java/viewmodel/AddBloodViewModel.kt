/*
 * Exposes the blood pressure table as a Flow and launches each write on viewModelScope. Each write
 * returns its Job, so callers can wait on it.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.model.TrackerModel
import com.solvatra.bptrackerapp.data.local.AppDatabase
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Blood pressure readings, and the tab MainActivity shows (0 home, 1 info, 2 settings). */
class AddBloodViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Fetched once per view model from the app-wide database instance.
     */
    private val dao = AppDatabase.getInstance(application).trackerDao

    /**
     * Starts at 0, the home tab.
     */
    val mode = MutableLiveData(0)

    val trackers: Flow<List<TrackerModel>> = dao.getAll()

    // NonCancellable: a write started right before finish() completes after the screen is gone.
    fun insert(model: TrackerModel) = viewModelScope.launch(NonCancellable) { dao.insertAll(listOf(model)) }

    fun update(model: TrackerModel) = viewModelScope.launch(NonCancellable) { dao.update(model) }

    /**
     * Deletes by id, so only the trackerId of the passed model matters.
     */
    fun delete(model: TrackerModel) = viewModelScope.launch(NonCancellable) { dao.deleteById(model.trackerId) }
}
