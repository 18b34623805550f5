/*
 * Float constants 0, 1, 3 and 6, shared as dimension values across the code.
 */
package unnamed;

public abstract class DpConstants {
   public static final float zeroDp = (float) 0.0;
   public static final float oneDp = (float) 1.0;
   public static final float threeDp = (float) 3.0;
   public static final float sixDp = (float) 6.0;
}
