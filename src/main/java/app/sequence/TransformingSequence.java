/*
 * Lazily maps each source item through transformer. Nothing is computed until next is called, and
 * each iterator call opens a fresh source iterator, so the transformer runs again on every pass.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class TransformingSequence<T, R> implements Sequence<R> {
   public final Sequence<T> sequence;
   public final Function1<T, R> transformer;

   public TransformingSequence(Sequence<? extends T> sequence, Function1<? super T, ? extends R> transformer) {
      this.sequence = (Sequence<T>) sequence;
      this.transformer = (Function1<T, R>) transformer;
   }

   @Override
   public Iterator<R> iterator() {
      final class TransformingIterator implements Iterator<R>, KMappedMarker {
         public final Iterator<T> iterator = TransformingSequence.this.sequence.iterator();

         @Override
         public R next() {
            // Applies transformer once per next call. hasNext only asks the source, so the output
            // has as many items as the source; for example, 1, 2, 3 with x -> x * 10 gives 10, 20,
            // 30.
            return TransformingSequence.this.transformer.invoke(this.iterator.next());
         }

         @Override
         public boolean hasNext() {
            return this.iterator.hasNext();
         }

         @Override
         public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         }
      }
      return new TransformingIterator();
   }
}
