package app.random;

import java.util.Random;

public final class DefaultRandomProvider extends kotlin.random.AbstractPlatformRandom {
	// Each thread keeps its own Random instance
	public final RandomThreadLocal randomStore = new RandomThreadLocal();

	@Override
	public Random getImpl() {
		// Callers get a per-thread instance, so keep the result on that thread.
		return randomStore.get();
	}
}
