/*
 * A single shared sequence with no items; each iterator call returns Kotlin's empty iterator.
 */
package app.sequence;

import kotlin.collections.EmptyIterator;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class EmptySequence implements Sequence {
   public static final EmptySequence INSTANCE = new EmptySequence();

   @Override
   public Iterator iterator() {
      return EmptyIterator.INSTANCE;
   }
}
