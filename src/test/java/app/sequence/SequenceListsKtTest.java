/*
 * Checks the two list conversions of SequenceListsKt. toList always copies the items into a new
 * ArrayList. toReadOnlyList gives an empty list for no items, a list of the singleton list's class
 * for one item, and an equal list for more.
 */
package app.sequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import kotlin.sequences.SequencesKt;
import org.junit.Test;

public class SequenceListsKtTest {
    @Test
    public void toListFillsANewMutableList() {
        java.util.List<Integer> list = SequenceListsKt.toList(SequencesKt.sequenceOf(1, 2, 3));
        assertEquals(Arrays.asList(1, 2, 3), list);
        assertTrue(list instanceof ArrayList);
    }

    @Test
    public void toReadOnlyListSharesEmptyAndSingletonLists() {
        assertEquals(Collections.emptyList(), SequenceListsKt.toReadOnlyList(SequencesKt.emptySequence()));
        // The classes are compared rather than the contents, so a plain one-item list holding 7
        // would fail this check.
        assertEquals(Collections.singletonList(7).getClass(), SequenceListsKt.toReadOnlyList(SequencesKt.sequenceOf(7)).getClass());
        assertEquals(Arrays.asList(1, 2), SequenceListsKt.toReadOnlyList(SequencesKt.sequenceOf(1, 2)));
    }
}
