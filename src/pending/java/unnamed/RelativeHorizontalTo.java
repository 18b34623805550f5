/*
 * Value type for a relative horizontal offset dx that passes 3 to the bb5 constructor; equality
 * and hash depend only on dx.
 */
package unnamed;

public final class RelativeHorizontalTo extends bb5 {
    public final float dx;

    public RelativeHorizontalTo(float f) {
        super(3);
        this.dx = f;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RelativeHorizontalTo)) {
            return false;
        }
        // Float.compare counts NaN as equal to NaN and 0.0 as different from -0.0, matching
        // Float.hashCode.
        return Float.compare(this.dx, ((RelativeHorizontalTo) obj).dx) == 0;
    }

    public final int hashCode() {
        return Float.hashCode(this.dx);
    }

    public final String toString() {
        return zk0.l(new StringBuilder("RelativeHorizontalTo(dx="), this.dx, ')');
    }
}
