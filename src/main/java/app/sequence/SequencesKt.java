/*
 * Builds Kotlin sequences in two ways: asSequence wraps an existing iterator, and generateSequence
 * starts from a seed and repeatedly applies nextFunction to the last item to get the next one.
 */
package app.sequence;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public class SequencesKt {
   public static final <T> Sequence<T> asSequence(final Iterator<? extends T> iterator) {
      Intrinsics.checkNotNullParameter(iterator, "<this>");
      // Returns the same iterator object on every call; the ConstrainedOnceSequence wrapper below
      // makes a second iterator call throw rather than hand back a spent iterator.
      Sequence<T> sequence = new Sequence<T>() {
         @Override
         public Iterator<T> iterator() {
            return (Iterator<T>) iterator;
         }
      };
      Intrinsics.checkNotNullParameter(sequence, "<this>");
      // The wrapped iterator can only be walked once.
      return !(sequence instanceof ConstrainedOnceSequence) ? new ConstrainedOnceSequence<>(sequence) : sequence;
   }

   public static final <T> Sequence<T> generateSequence(final T seed, Function1<? super T, ? extends T> nextFunction) {
      final class SeedFunction extends Lambda<T> implements Function0<T> {
         public SeedFunction() {
            super(0);
         }

         @Override
         public final T invoke() {
            return seed;
         }
      }
      // A null seed gives the shared empty sequence. Otherwise the Kotlin sequence ends when
      // nextFunction returns null, so seed 1 with x -> x < 3 ? x + 1 : null yields 1, 2, 3.
      return seed == null ? EmptySequence.INSTANCE : kotlin.sequences.SequencesKt.generateSequence(new SeedFunction(), nextFunction);
   }
}
