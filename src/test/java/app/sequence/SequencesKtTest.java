/*
 * Checks three sequence builders of SequencesKt. A sequence made over an iterator can be walked
 * only once. A generator ends at the first null its function returns and starts again from the
 * seed on every walk. A null seed gives the shared EmptySequence.
 */
package app.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import kotlin.sequences.Sequence;
import org.junit.Test;

public class SequencesKtTest {
    @Test(expected = IllegalStateException.class)
    public void asSequenceCanBeWalkedOnlyOnce() {
        Sequence<Integer> sequence = SequencesKt.asSequence(Arrays.asList(1, 2).iterator());
        assertEquals(Arrays.asList(1, 2), SequenceListsKt.toList(sequence));
        // The toList above already took the sequence's one iterator, so asking for another must
        // throw IllegalStateException.
        sequence.iterator();
    }

    @Test
    public void generateSequenceStopsAtNullAndRestartsFromTheSeed() {
        // Traced: the walk yields 1, then 2, then 3; at 3 the function returns null and the walk
        // ends.
        Sequence<Integer> sequence = SequencesKt.generateSequence(1, x -> x < 3 ? x + 1 : null);
        assertEquals(Arrays.asList(1, 2, 3), SequenceListsKt.toList(sequence));
        assertEquals(Arrays.asList(1, 2, 3), SequenceListsKt.toList(sequence));
    }

    @Test
    public void generateSequenceWithANullSeedIsEmpty() {
        Sequence<Integer> sequence = SequencesKt.generateSequence(null, x -> 1);
        assertSame(EmptySequence.INSTANCE, sequence);
        assertFalse(sequence.iterator().hasNext());
    }
}
