/*
 * Checks that DefaultRandomProvider keeps one Random per thread and that nextInt stays within its
 * bound.
 */
package app.random;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class DefaultRandomProviderTest {
    @Test
    public void eachThreadKeepsItsOwnRandom() throws InterruptedException {
        DefaultRandomProvider provider = new DefaultRandomProvider();
        Random mine = provider.getImpl();
        // Repeated calls on one thread return the same instance.
        assertSame(mine, provider.getImpl());
        AtomicReference<Random> other = new AtomicReference<>();
        Thread thread = new Thread(() -> other.set(provider.getImpl()));
        thread.start();
        // join makes the other thread's result visible here before it is compared.
        thread.join();
        assertNotSame(mine, other.get());
        // nextInt(10) must fall between 0 and 9.
        int value = provider.nextInt(10);
        assertTrue(value >= 0 && value < 10);
    }
}
