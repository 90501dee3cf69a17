/*
 * Pairs a source sequence with a predicate and gives each caller a FilterIterator that pulls
 * source items lazily. Each iterator holds at most one look-ahead item in nextItem, so hasNext and
 * next may be called in any mix without skipping an item.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

// Yields items while the predicate holds; iteration ends at the first item that fails it.
public final class FilterSequence<T> implements Sequence<T> {
   public final Function1<T, Boolean> predicate;
   public final Sequence<T> sequence;

   public FilterSequence(Sequence<? extends T> sequence, Function1<? super T, Boolean> predicate) {
      this.sequence = (Sequence<T>) sequence;
      this.predicate = (Function1<T, Boolean>) predicate;
   }

   @Override
   public Iterator<T> iterator() {
      return new FilterIterator(this);
   }

   public static final class FilterIterator implements Iterator, KMappedMarker {
      /**
       * Opened per FilterIterator, so two iterations of one FilterSequence walk the source
       * independently.
       */
      public final Iterator iterator;
      public Object nextItem;
      public final FilterSequence owner;
      // -1: not computed yet, 0: no more items, 1: nextItem is ready
      public int nextState;

      public FilterIterator(FilterSequence owner) {
         this.owner = owner;
         this.iterator = owner.sequence.iterator();
         this.nextState = -1;
      }

      /**
       * Reads at most one source item. A rejected item and an exhausted source both set state 0,
       * and state 0 is never recomputed. For example, source 2, 4, 5, 6 with an is-even predicate
       * yields 2 and 4, and 6 is never reached.
       */
      public final void computeNext() {
         if(this.iterator.hasNext()) {
            Object item = this.iterator.next();
            if((Boolean)this.owner.predicate.invoke(item)) {
               this.nextState = 1;
               this.nextItem = item;
               return;
            }
         }

         this.nextState = 0;
      }

      @Override
      public boolean hasNext() {
         if(this.nextState == -1) {
            this.computeNext();
         }

         // Once state is 0, hasNext stays false on every later call.
         return this.nextState == 1;
      }

      @Override
      public Object next() {
         if(this.nextState == -1) {
            this.computeNext();
         }

         if(this.nextState == 0) {
            throw new NoSuchElementException();
         }

         // Clearing nextItem drops the reference to the returned item; resetting the state to -1
         // makes the next call pull a fresh one.
         Object item = this.nextItem;
         this.nextItem = null;
         this.nextState = -1;
         return item;
      }

      @Override
      public void remove() {
         throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
   }
}
