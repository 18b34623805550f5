/*
 * Provides shared constants, an empty String array and the UTF-8 charset, plus a helper that
 * intersects two object arrays.
 */
package unnamed;

import java.lang.reflect.Array;
import java.nio.charset.Charset;
import java.util.ArrayList;

public abstract class ArrayUtils {

    public static final String[] EMPTY_STRINGS;
    public static final Charset UTF_8;

    static {
        EMPTY_STRINGS = new String[0];
        UTF_8 = Charset.forName("UTF-8");
    }

    /**
     * Keeps each element of array1 that equals some element of array2, in array1's order.
     * Duplicates in array1 are kept once per match, so {"a","b","a"} with {"a"} gives {"a","a"}.
     * The result array uses array1's runtime component type. A null element in array1 throws from
     * equals.
     */
    public static Object[] intersect(Object[] array1, Object[] array2) {
        ArrayList list = new ArrayList();
        for (Object array1Object : array1) {
            for (Object array2Object : array2) {
                if (array1Object.equals(array2Object)) {
                    list.add(array2Object);
                    break;
                }
            }
        }
        return list.toArray((Object[]) Array.newInstance(array1.getClass().getComponentType(), list.size()));
    }
}
