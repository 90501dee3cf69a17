/*
 * Gives each thread its own Random, made on that thread's first get.
 */
package app.random;

import java.util.Random;

public final class RandomThreadLocal extends ThreadLocal<Random> {
	@Override
	protected Random initialValue() {
		return new Random();
	}
}
