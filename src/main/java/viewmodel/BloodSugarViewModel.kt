/*
 * Exposes the blood sugar table as a Flow. Each insert, update or delete is launched on
 * viewModelScope with NonCancellable and returns its Job.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.model.BloodSugarModel
import com.solvatra.bptrackerapp.data.local.AppDatabase
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Blood sugar records. */
class BloodSugarViewModel(application: Application) : AndroidViewModel(application) {

    private val dao = AppDatabase.getInstance(application).bloodSugarDao

    /**
     * Obtained once at construction from the DAO.
     */
    val records: Flow<List<BloodSugarModel>> = dao.getAll()

    // NonCancellable: a write started right before finish() completes after the screen is gone.
    fun insert(model: BloodSugarModel) = viewModelScope.launch(NonCancellable) { dao.insertAll(listOf(model)) }

    fun update(model: BloodSugarModel) = viewModelScope.launch(NonCancellable) { dao.update(model) }

    /**
     * Only bloodSugarId is read from the model, so a model carrying just the id deletes the row.
     */
    fun delete(model: BloodSugarModel) = viewModelScope.launch(NonCancellable) { dao.deleteById(model.bloodSugarId) }
}
