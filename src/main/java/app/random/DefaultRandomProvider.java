package app.random;

import java.util.Random;

public final class DefaultRandomProvider extends RandomProviderBase {
	// Each thread keeps its own Random instance
	public final RandomThreadLocal randomStore = new RandomThreadLocal();

	@Override
	public Random getRandom() {
		// Callers get a per-thread instance, so keep the result on that thread.
		return randomStore.get();
	}
}
