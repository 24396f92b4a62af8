/*
 * Inclusive step-1 int range built on IntProgression. It is empty whenever first exceeds last, and
 * a shared empty instance 1..0 is exposed directly and through Companion.
 */
package app.range;

import runtime.ConstructorMarker;

public final class IntRange extends IntProgression {
   public static final Companion Companion = new Companion((ConstructorMarker)null);
   private static final IntRange EMPTY = new IntRange(1, 0);

   public IntRange(int first, int last) {
      super(first, last, 1);
   }

   public static final IntRange empty() {
      return EMPTY;
   }

   @Override
   public boolean equals(Object other) {
      if (other instanceof IntRange) {
         // All empty ranges are equal whatever their bounds, so 5..2 equals 1..0; otherwise both
         // bounds must match.
         if (!this.isEmpty() || !((IntRange)other).isEmpty()) {
            int first = this.first();
            IntProgression range = (IntRange)other;
            if (first != range.first() || this.last() != range.last()) {
               return false;
            }
         }

         return true;
      } else {
         return false;
      }
   }

   public Integer getFirst() {
      return this.first();
   }

   public Integer getLast() {
      return this.last();
   }

   @Override
   public int hashCode() {
      // Empty ranges share -1 to agree with equals; 2..5 hashes to 2*31+5 = 67.
      return this.isEmpty() ? -1 : this.first() * 31 + this.last();
   }

   @Override
   public boolean isEmpty() {
      if (this.first() > this.last()) {
         return true;
      }

      return false;
   }

   @Override
   public String toString() {
      // Bounds are printed even when empty, e.g. 1..0.
      return this.first() + ".." + this.last();
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(ConstructorMarker marker) {
         this();
      }

      public final IntRange getEMPTY() {
         return IntRange.empty();
      }
   }
}
