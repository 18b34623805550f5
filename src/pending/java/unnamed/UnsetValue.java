/*
 * IntHolder subclass whose shared UNSET instance holds -1.
 */
package unnamed;

public final class UnsetValue extends IntHolder {
   public static final UnsetValue UNSET = new UnsetValue(-1);

   public UnsetValue(int value) {
      super(value);
   }
}
