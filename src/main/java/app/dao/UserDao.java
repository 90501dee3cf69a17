package app.dao;

import app.model.UserModel;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface UserDao {

  /**
   * All users are written in one transaction. Conflicting rows are replaced.
   */
  Object insertAll(List<UserModel> users, Continuation<? super Unit> cont);

  Flow<List<UserModel>> getAll();
}
