/*
 * Lets a Kotlin Sequence serve as a Java Iterable in for-each loops; each iterator call asks the
 * sequence for a new iterator.
 */
package app.sequence;

import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class SequenceIterable implements Iterable<Object>, KMappedMarker {
   public final Sequence sequence;

   public SequenceIterable(Sequence sequence) {
      this.sequence = sequence;
   }

   @Override
   public Iterator<Object> iterator() {
      return this.sequence.iterator();
   }
}
