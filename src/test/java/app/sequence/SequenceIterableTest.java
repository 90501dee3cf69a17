/*
 * Checks that SequenceIterable lets a Kotlin Sequence be walked with a Java for-each loop, in the
 * sequence's order.
 */
package app.sequence;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.sequences.SequencesKt;
import org.junit.Test;

public class SequenceIterableTest {
    @Test
    public void forEachYieldsTheSequenceItems() {
        List<Object> out = new ArrayList<>();
        for (Object item : new SequenceIterable(SequencesKt.sequenceOf("a", "b"))) out.add(item);
        assertEquals(Arrays.asList("a", "b"), out);
    }
}
