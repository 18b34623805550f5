/*
 * Stores long values in a growable array, appending at index size and enlarging the backing array
 * when it is full. Equality, hash and text form read only the first size entries, so spare
 * capacity never affects them.
 */
package unnamed;

import java.util.Arrays;

public final class GrowableLongList {
    /**
     * Backing array; the slots at index size and beyond are spare capacity.
     */
    public long[] values;
    public int size;

    public GrowableLongList(int capacity) {
        // A capacity of zero uses the shared array from EmptyArrays instead of allocating a new
        // one.
        this.values = capacity == 0 ? EmptyArrays.LONG : new long[capacity];
    }

    public final void add(long element) {
        int neededSize = size + 1;
        long[] currentValues = this.values;
        if (currentValues.length < neededSize) {
            // The new length is the larger of size + 1 and 1.5 times the old length, rounded down;
            // for example, length 4 grows to 6, and length 1 grows to 2 because 3/2 gives only 1.
            long[] copy = Arrays.copyOf(currentValues, Math.max(neededSize, currentValues.length * 3 / 2));
            ViewUtils.checkNotNullWithMessage(copy, "copyOf(...)");
            this.values = copy;
        }
        long[] arr = this.values;
        int i = this.size;
        arr[i] = element;
        this.size = i + 1;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof GrowableLongList) {
            GrowableLongList otherList = (GrowableLongList) other;
            int otherSize = otherList.size;
            int sz = this.size;
            if (otherSize == sz) {
                long[] vals = this.values;
                long[] otherVals = otherList.values;
                IntSpan range = Ranges.until(0, sz);
                int i = range.first;
                int last = range.last;
                // An empty range means both lists are empty and therefore equal. Otherwise the
                // loop returns false at the first differing element and true after matching the
                // last index.
                if (i <= last) {
                    for (; vals[i] == otherVals[i]; i++) {
                        if (i == last) {
                            return true;
                        }
                    }
                    return false;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long[] vals = this.values;
        int sz = this.size;
        int result = 0;
        for (int i = 0; i < sz; i++) {
            // Each element's hash is multiplied by 31 and summed, so the result does not depend on
            // element order.
            result += Long.hashCode(vals[i]) * 31;
        }
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        long[] vals = this.values;
        int sz = this.size;
        int i = 0;
        while (true) {
            if (i >= sz) {
                sb.append("]");
                break;
            }
            long element = vals[i];
            if (i == -1) {
                sb.append("...");
                break;
            }
            // A separator goes before every element except the first, giving text such as [1, 2,
            // 3].
            if (i != 0) {
                sb.append(", ");
            }
            sb.append(element);
            i++;
        }
        String result = sb.toString();
        ViewUtils.checkNotNullWithMessage(result, "toString(...)");
        return result;
    }
}
