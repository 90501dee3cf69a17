/*
 * Room DAO for blood sugar rows. getAll streams every row, and the other methods suspend until the
 * write ends.
 */
package app.dao;

import app.model.BloodSugarModel;
import kotlinx.coroutines.flow.Flow;

public interface BloodSugarDao {
   suspend fun deleteById(id: Int)

   fun getAll(): Flow<List<BloodSugarModel>>

   suspend fun insertAll(models: List<BloodSugarModel>)

   suspend fun update(model: BloodSugarModel)
}
