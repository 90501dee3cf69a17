/*
 * Room DAO for BMI rows. The Flow from getAll emits the whole table again after each change the
 * other methods make.
 */
package app.dao;

import app.model.BmiModel;
import kotlinx.coroutines.flow.Flow;

/**
 * Methods taking a Continuation are Kotlin suspend functions; getAll gives a Flow of every row as
 * a model.
 */
public interface BmiDao {
   suspend fun deleteById(id: Int)

   fun getAll(): Flow<List<BmiModel>>

   suspend fun insertAll(models: List<BmiModel>)

   suspend fun update(model: BmiModel)
}
