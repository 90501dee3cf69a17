/*
 * Checks that TransformingSequence applies its function to each item in order, so 2, 4, 5 become
 * 20, 40, 50.
 */
package app.sequence;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import kotlin.sequences.SequencesKt;
import org.junit.Test;

public class TransformingSequenceTest {
    @Test
    public void mapsEachItem() {
        assertEquals(Arrays.asList(20, 40, 50), SequencesKt.toList(new TransformingSequence<Integer, Integer>(SequencesKt.sequenceOf(2, 4, 5), x -> x * 10)));
    }
}
