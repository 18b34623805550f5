/*
 * Immutable value holding five floats. Equality compares each pair through j02.a, and the hash
 * mixes all five values in field order.
 */
package unnamed;

public final class FiveFloatTuple {
    public final float first;
    public final float second;
    public final float third;
    public final float fourth;
    public final float fifth;

    public FiveFloatTuple(float first, float second, float third, float fourth, float fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * The same reference is equal at once. Otherwise a FiveFloatTuple is required, and all five
     * j02.a checks must pass, tested first to fifth and stopping at the first mismatch.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && (obj instanceof FiveFloatTuple)) {
                FiveFloatTuple other = (FiveFloatTuple) obj;
                return j02.a(this.first, other.first) && j02.a(this.second, other.second) && j02.a(this.third, other.third) && j02.a(this.fourth, other.fourth) && j02.a(this.fifth, other.fifth);
            }
            return false;
        }
        return true;
    }

    /**
     * The first hash is multiplied by 31, un0.c then folds in the second, third and fourth with
     * multiplier 31, and the fifth hash is added last.
     */
    public final int hashCode() {
        return Float.hashCode(this.fifth) + un0.c(un0.c(un0.c(Float.hashCode(this.first) * 31, this.second, 31), this.third, 31), this.fourth, 31);
    }
}
