/*
 * Room DAO for TrackerModel rows. It has three suspend writes, taking a list, a model or an id,
 * and getAll's Flow emits again after each one.
 */
package app.dao;

import app.model.TrackerModel;
import kotlinx.coroutines.flow.Flow;

/** 血压数据库交互接口 */
public interface TrackerDao {

  suspend fun insertAll(trackers: List<TrackerModel>)

  /**
   * Matches on trackerId. A tracker with no stored row changes nothing.
   */
  suspend fun update(tracker: TrackerModel)

  fun getAll(): Flow<List<TrackerModel>>

  suspend fun deleteById(id: Int)
}
