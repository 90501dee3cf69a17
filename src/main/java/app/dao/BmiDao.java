package app.dao;

import app.model.BmiModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

/**
 * Methods taking a Continuation are Kotlin suspend functions; getAll gives a Flow of every row as
 * a model.
 */
public interface BmiDao {
   Object deleteById(int id, Continuation<? super Unit> continuation);

   Flow<List<BmiModel>> getAll();

   Object insertAll(List<BmiModel> models, Continuation<? super Unit> continuation);

   Object update(BmiModel model, Continuation<? super Unit> continuation);
}
