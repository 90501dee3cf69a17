package app.dao;

import app.model.TrackerModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

/** 血压数据库交互接口 */
public interface TrackerDao {

  Object insertAll(List<TrackerModel> trackers, Continuation<? super Unit> cont);

  /**
   * Matches on trackerId. A tracker with no stored row changes nothing.
   */
  Object update(TrackerModel tracker, Continuation<? super Unit> cont);

  Flow<List<TrackerModel>> getAll();

  Object deleteById(int id, Continuation<? super Unit> cont);
}
