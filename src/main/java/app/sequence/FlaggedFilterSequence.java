/*
 * Filters a source sequence, keeping each item whose predicate result equals the matching flag:
 * true keeps the items that pass, false keeps the rest. Each FlaggedFilterIterator opens its own
 * source iterator and looks one item ahead, holding the found item until next hands it out.
 */
package app.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class FlaggedFilterSequence<T> implements Sequence<T> {
   public final boolean matching;
   public final Function1<T, Boolean> predicate;
   public final Sequence<T> sequence;

   public FlaggedFilterSequence(Sequence<? extends T> sequence, boolean matching, Function1<? super T, Boolean> predicate) {
      this.sequence = (Sequence<T>) sequence;
      this.matching = matching;
      this.predicate = (Function1<T, Boolean>) predicate;
   }

   @Override
   public Iterator<T> iterator() {
      return new FlaggedFilterIterator(this);
   }

   public static final class FlaggedFilterIterator implements Iterator, KMappedMarker {
      public final Iterator iterator;
      public Object nextItem;
      // -1: not computed yet, 0: no more items, 1: nextItem is ready
      public int nextState;
      public final FlaggedFilterSequence owner;

      public FlaggedFilterIterator(FlaggedFilterSequence owner) {
         this.owner = owner;
         this.iterator = owner.sequence.iterator();
         this.nextState = -1;
      }

      /**
       * Loops past every item whose predicate result differs from matching and stops at the first
       * kept item (state 1) or at the end of the source (state 0). The predicate runs once per
       * consumed item. For example, source 1, 2, 3, 4 with an is-even predicate and matching false
       * gives 1, then 3.
       */
      public final void computeNext() {
         int state;
         while(true) {
            if(this.iterator.hasNext()) {
               Object item = this.iterator.next();
               if(((Boolean)this.owner.predicate.invoke(item)).booleanValue() != this.owner.matching) {
                  continue;
               }

               this.nextItem = item;
               state = 1;
            } else {
               state = 0;
            }

            this.nextState = state;
            return;
         }
      }

      @Override
      public boolean hasNext() {
         if(this.nextState == -1) {
            this.computeNext();
         }

         boolean result;
         // State 0 is final, because computeNext runs only from state -1.
         if(this.nextState == 1) {
            result = true;
         } else {
            result = false;
         }

         return result;
      }

      @Override
      public Object next() {
         if(this.nextState == -1) {
            this.computeNext();
         }

         // Reached only after computeNext has found the source empty.
         if(this.nextState == 0) {
            throw new NoSuchElementException();
         } else {
            // Hands out the cached item and resets to -1, so the following call resumes the scan
            // after this item.
            Object item = this.nextItem;
            this.nextItem = null;
            this.nextState = -1;
            return item;
         }
      }

      @Override
      public void remove() {
         throw new UnsupportedOperationException("Operation is not supported for read-only collection");
      }
   }
}
