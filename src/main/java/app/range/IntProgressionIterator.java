/*
 * Yields first, first+step and so on through last inclusive, for a positive or negative step, with
 * hasMore marking whether a value remains.
 */
package app.range;

import java.util.NoSuchElementException;

import iteration.IntIterator;

public final class IntProgressionIterator extends IntIterator {
   private final int step;
   private boolean hasMore;
   private final int last;
   private int next;

   public IntProgressionIterator(int first, int last, int step) {
      super();
      this.step = step;
      this.last = last;
      boolean hasElements;
      if (step > 0) {
         hasElements = first <= last ? true : false;
      } else {
         hasElements = first >= last ? true : false;
      }

      this.hasMore = hasElements;
      // An empty progression parks the cursor on the last value.
      if (!this.hasMore) {
         first = last;
      }

      this.next = first;
   }

   @Override
   public boolean hasNext() {
      return this.hasMore;
   }

   @Override
   public int nextInt() {
      int value = this.next;
      // Ending on exact equality needs last to be first plus whole steps: first 1, last 5, step 2
      // yields 1, 3, 5, and then hasMore turns false.
      if (value == this.last) {
         if (!this.hasMore) {
            // Reached in the empty case, whose cursor sits on last, and by calls after the final
            // value.
            throw new NoSuchElementException();
         }

         this.hasMore = false;
      } else {
         this.next += this.step;
      }

      return value;
   }
}
