/*
 * Serves BMI records and the user profile from one database. Collecting the profile Flow also
 * updates the global UnitSettings, so BMI values computed afterwards follow the saved height and
 * weight units.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.health.UnitSettings
import app.model.BmiModel
import app.model.UserModel
import com.solvatra.bptrackerapp.data.local.AppDatabase
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/** BMI records, and the saved profile whose units BmiModel.bmi() uses. */
class BmiViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Kept so that both the BMI DAO and the user DAO come from the same database instance.
     */
    private val database = AppDatabase.getInstance(application)

    private val dao = database.bmiDao

    val records: Flow<List<BmiModel>> = dao.getAll()

    /** The saved profile (empty list when none); each emission sets UnitSettings to its units. */
    val profile: Flow<List<UserModel>> = database.userDao.getAll().onEach { list ->
        list.firstOrNull()?.let {
            // Only the first row counts, and an empty list leaves UnitSettings unchanged. onEach
            // is lazy, so the units change only while someone collects the flow.
            UnitSettings.heightUnit = it.heightUnit
            UnitSettings.weightUnit = it.weightUnit
        }
    }

    // NonCancellable: a write started right before finish() completes after the screen is gone.
    fun insert(model: BmiModel) = viewModelScope.launch(NonCancellable) { dao.insertAll(listOf(model)) }

    fun update(model: BmiModel) = viewModelScope.launch(NonCancellable) { dao.update(model) }

    fun delete(model: BmiModel) = viewModelScope.launch(NonCancellable) { dao.deleteById(model.bmiId) }
}
