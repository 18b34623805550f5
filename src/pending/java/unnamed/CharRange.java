package unnamed;

public final class CharRange extends CharBounds {
   static {
      new CharRange('\u0001', '\u0000');
   }

   public CharRange(char first, char last) {
      super(first, last);
   }

   @Override
   public final boolean equals(Object other) {
      if(other instanceof CharRange) {
         char first = this.first;
         char last = this.last;
         // All empty ranges are equal.
         if(ViewUtils.compareInts(first, last) > 0) {
            CharRange range = (CharRange)other;
            if(ViewUtils.compareInts(range.first, range.last) > 0) {
               return true;
            }
         }

         return first == ((CharRange)other).first && last == ((CharRange)other).last;
      } else {
         return false;
      }
   }

   @Override
   public final int hashCode() {
      char first = this.first;
      char last = this.last;
      return ViewUtils.compareInts(first, last) > 0?-1:first * 31 + last;
   }

   @Override
   public final String toString() {
      return this.first + ".." + this.last;
   }
}
