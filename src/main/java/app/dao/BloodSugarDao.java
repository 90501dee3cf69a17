package app.dao;

import app.model.BloodSugarModel;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import java.util.List;

public interface BloodSugarDao {
   Object deleteById(int id, Continuation<? super Unit> continuation);

   Flow<List<BloodSugarModel>> getAll();

   Object insertAll(List<BloodSugarModel> models, Continuation<? super Unit> continuation);

   Object update(BloodSugarModel model, Continuation<? super Unit> continuation);
}
