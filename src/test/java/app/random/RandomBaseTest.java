/*
 * Checks that RandomBase.Default yields values that change between draws.
 */
package app.random;

import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class RandomBaseTest {
    @Test
    public void defaultDrawsFromThePlatformRandom() {
        Set<Integer> values = new HashSet<>();
        for (int i = 0; i < 10; i++) values.add(RandomBase.Default.nextBits());
        // Ten equal draws from a working source would be vanishingly unlikely, so at least two
        // distinct values are required.
        assertTrue(values.size() > 1);
    }
}
