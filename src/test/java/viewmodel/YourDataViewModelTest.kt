package viewmodel

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.health.UnitConstants
import app.health.UnitSettings
import app.model.UserModel
import com.solvatra.bptrackerapp.data.local.AppDatabase
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class YourDataViewModelTest {

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun fresh() {
        AppDatabase.instance = null
    }

    @After
    fun close() {
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        UnitSettings.heightUnit = UnitConstants.cm
        UnitSettings.weightUnit = UnitConstants.kg
    }

    @Test
    fun theSavedProfileSetsTheBmiUnits() = runBlocking {
        YourDataViewModel(app).saveUserProfile(UserModel(1, "male", "40", "6", UnitConstants.ft, "180", UnitConstants.lb))
        assertEquals(listOf(UnitConstants.ft, UnitConstants.lb), listOf(UnitSettings.heightUnit, UnitSettings.weightUnit))
        assertEquals("6", AppDatabase.getInstance(app).userDao.getAll().first().single().height)
    }
}
