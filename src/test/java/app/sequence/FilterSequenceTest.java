/*
 * Checks that FilterSequence yields items only while its predicate holds, and that it stops at the
 * first failing item without reading past it.
 */
package app.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import org.junit.Test;

public class FilterSequenceTest {
    @Test
    public void takesItemsWhileThePredicateHoldsAndReadsNoFurther() {
        List<Integer> pulled = new ArrayList<>();
        // onEach records every item the source hands out, so the test can see how far the filter
        // read.
        Sequence<Integer> source = SequencesKt.onEach(SequencesKt.sequenceOf(2, 4, 5, 6), x -> { pulled.add(x); return kotlin.Unit.INSTANCE; });
        Iterator<Integer> it = new FilterSequence<>(source, x -> x % 2 == 0).iterator();
        List<Object> out = new ArrayList<>();
        while (it.hasNext()) out.add(it.next());
        assertEquals(Arrays.asList(2, 4), out);
        // 5 is read and rejected, which ends the sequence, and 6 is never pulled.
        assertEquals(Arrays.asList(2, 4, 5), pulled);
        // hasNext stays false once the end is reached.
        assertFalse(it.hasNext());
    }

    @Test(expected = NoSuchElementException.class)
    public void nextAfterTheEndThrows() {
        Iterator<Integer> it = new FilterSequence<>(SequencesKt.sequenceOf(1), x -> x % 2 == 0).iterator();
        // The only item fails the predicate, so the sequence is empty and next throws.
        it.next();
    }
}
