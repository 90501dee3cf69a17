/*
 * toList drains a sequence into a new ArrayList in iteration order and never returns for an
 * endless sequence. toReadOnlyList passes that list through Kotlin's optimizeReadOnlyList, which
 * gives compact read-only forms for empty and single-item lists.
 */
package app.sequence;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SequenceListsKt {
   public static final <T> List<T> toList(Sequence<? extends T> sequence) {
      ArrayList<T> list = new ArrayList<>();
      Iterator<? extends T> iterator = sequence.iterator();

      while(iterator.hasNext()) {
         list.add(iterator.next());
      }

      return list;
   }

   public static final <T> List<T> toReadOnlyList(Sequence<? extends T> sequence) {
      return CollectionsKt.optimizeReadOnlyList(toList(sequence));
   }
}
