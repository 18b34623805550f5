package unnamed;

/**
 * A list of int values stored in a flat array.
 */
public abstract class IntList {
    /**
     * Only the first size slots of values are elements. Every method here ignores slots at size
     * and beyond.
     */
    public int size;
    public int[] values;

    /**
     * Get the element at [index].
     */
    public final int get(int index) {
        // Valid indexes run from 0 to size - 1.
        if (index < 0 || index >= this.size) {
            ChangeKeyDialogKt.failIndexOutOfBounds("Index must be between 0 and size");
            throw null;
        }
        return this.values[index];
    }

    /**
     * Compares the given [other] list element wise to this IntList.
     *
     * @return `true` all the values are the same, `false` otherwise.
     */
    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof IntList)) {
            return false;
        }
        IntList intList = (IntList) other;
        if (this.size != intList.size) {
            return false;
        }
        int[] content = this.values;
        int[] otherContent = intList.values;
        // until(0, size) covers 0 to size - 1. For size 0, first exceeds last and the lists are
        // equal.
        IntRangeValue range = RangeUtils.until(0, this.size);
        int i = range.first;
        int i2 = range.last;
        if (i > i2) {
            return true;
        }
        while (content[i] == otherContent[i]) {
            if (i == i2) {
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * Returns a hash code value calculated from the contents.
     */
    @Override
    public final int hashCode() {
        int[] content = this.values;
        int i = 0;
        for (int i2 = 0; i2 < this.size; i2++) {
            // For example, [1, 2] gives 31 + 62 = 93.
            i += Integer.hashCode(content[i2]) * 31;
        }
        return i;
    }

    /**
     * Returns the string value of the contents in this IntList - of the form [1, 2, 3]
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        int[] content = this.values;
        int i = this.size;
        for (int i2 = 0; i2 < i; i2++) {
            int i3 = content[i2];
            if (i2 == -1) {
                sb.append("...");
                break;
            }
            // A separator goes before every element except the first, giving [1, 2, 3].
            if (i2 != 0) {
                sb.append(", ");
            }
            sb.append(i3);
        }
        sb.append("]");
        String string = sb.toString();
        NullChecks.checkExpressionNotNull(string, "toString(...)");
        return string;
    }
}
