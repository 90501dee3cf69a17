/*
 * Reads the profile through the user DAO and saves it in a suspend call, so callers can wait for
 * the write to finish.
 */
package viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.health.UnitSettings
import app.model.UserModel
import com.solvatra.bptrackerapp.data.local.AppDatabase
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/** The user's profile (one row, id 1). */
class YourDataViewModel(application: Application) : AndroidViewModel(application) {

    private val dao = AppDatabase.getInstance(application).userDao

    val profile: Flow<List<UserModel>> = dao.getAll()

    /** Saves the profile and makes its units current; finishes even if the screen closes first. */
    suspend fun saveUserProfile(model: UserModel) = withContext(NonCancellable) {
        // The units are set before the write, so they take effect even if the insert throws.
        UnitSettings.heightUnit = model.heightUnit
        UnitSettings.weightUnit = model.weightUnit
        dao.insertAll(listOf(model))
    }
}
