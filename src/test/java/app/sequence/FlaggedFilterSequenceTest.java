/*
 * Checks that FlaggedFilterSequence keeps the items whose predicate result equals its flag.
 */
package app.sequence;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import kotlin.sequences.SequencesKt;
import org.junit.Test;

public class FlaggedFilterSequenceTest {
    @Test
    public void keepsItemsWhosePredicateEqualsTheFlag() {
        assertEquals(Arrays.asList(2, 4, 6), SequencesKt.toList(new FlaggedFilterSequence<>(SequencesKt.sequenceOf(2, 4, 5, 6), true, x -> x % 2 == 0)));
        // With the flag false, the same predicate keeps only the odd item.
        assertEquals(Arrays.asList(5), SequencesKt.toList(new FlaggedFilterSequence<>(SequencesKt.sequenceOf(2, 4, 5, 6), false, x -> x % 2 == 0)));
    }

    @Test
    public void withIsNullPredicateDropsNulls() {
        // IsNullPredicate with the flag false keeps the non-null items in order.
        assertEquals(Arrays.asList(1, 2), SequencesKt.toList(new FlaggedFilterSequence<Object>(SequencesKt.sequenceOf(1, null, 2, null), false, IsNullPredicate.INSTANCE)));
    }
}
