/*
 * Room DAO for the saved profile rows. getAll streams them as a Flow.
 */
package app.dao;

import app.model.UserModel;
import kotlinx.coroutines.flow.Flow;

public interface UserDao {

  /**
   * All users are written in one transaction. Conflicting rows are replaced.
   */
  suspend fun insertAll(users: List<UserModel>)

  fun getAll(): Flow<List<UserModel>>
}
