/*
 * Builds a table with one slot per fq7 constant; slot 0 becomes 1 unless accessing fq7.IN throws
 * NoSuchFieldError.
 */
package unnamed;

public abstract class FqSwitchMap {
    public static final int[] $SwitchMap$unnamed$fq7;

    static {
        int[] map = new int[fq7.values().length];
        try {
            fq7 direction = fq7.IN;
            map[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$fq7 = map;
    }
}
