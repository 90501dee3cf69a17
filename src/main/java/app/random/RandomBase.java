package app.random;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.io.Serializable;

import kotlin.internal.PlatformImplementationsKt;

public abstract class RandomBase {
	/** Returns the next random `int` value. */
	public abstract int nextBits();

	/**
	 * The default instance of [RandomBase].
	 *
	 * Delegates all calls to the platform implementation.
	 **/
	public static final DefaultRandomBase Default = new DefaultRandomBase(null);

	public static final class DefaultRandomBase extends RandomBase implements Serializable {
		/**
		 * The marker is ignored. The constructor must not touch impl, which is still null while
		 * Default is being built.
		 */
		public DefaultRandomBase(DefaultConstructorMarker marker) {}

		@Override
		public int nextBits() {
			// Every call goes to the one platform instance held in impl.
			return impl.nextInt();
		}
	}

	// Platform implementation that Default delegates to
	public static final kotlin.random.Random impl = PlatformImplementationsKt.IMPLEMENTATIONS.defaultPlatformRandom();
}
