/*
 * Presents an int array as a read-only list of boxed Integers. The constructor keeps the given
 * array itself, so later writes to that array show through the list. Lookups scan linearly and
 * match only Integer arguments.
 */
package unnamed;

import java.util.RandomAccess;

public final class ImmutableIntList extends AbstractReadOnlyList implements RandomAccess {
        public final int[] values;

public ImmutableIntList(int[] values) {
    super(0);
            this.values = values;
        }

@Override
public final boolean contains(Object obj) {
        // Only an Integer passes this check, so a Long or Short with the same value is not found.
        // For example, contains(5L) is false even when 5 is stored.
        if (!(obj instanceof Integer)) {
        return false;
        }
        int intValue = ((Number) obj).intValue();
        int[] array = this.values;
        ViewUtils.checkNotNullParameter(array, "<this>");
        int length = array.length;
        int i = 0;
        while (true) {
        if (i >= length) {
        i = -1;
        break;
        } else if (intValue == array[i]) {
        break;
        } else {
        i++;
        }
        }
        return i >= 0;
        }

@Override
public final Object get(int i) {
        // The element is autoboxed, and an index outside 0..length-1 throws
        // ArrayIndexOutOfBoundsException from the array access.
        return this.values[i];
    }

@Override
public final int getSize() {
        return this.values.length;
    }

@Override
public final int indexOf(Object obj) {
        if (!(obj instanceof Integer)) {
        return -1;
        }
        int intValue = ((Number) obj).intValue();
        int[] array = this.values;
        ViewUtils.checkNotNullParameter(array, "<this>");
        int length = array.length;
        for (int i = 0; i < length; i++) {
        if (intValue == array[i]) {
        return i;
        }
        }
        return -1;
        }

@Override
public final boolean isEmpty() {
        return this.values.length == 0;
    }

@Override
public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Integer)) {
        return -1;
        }
        int intValue = ((Number) obj).intValue();
        int[] array = this.values;
        ViewUtils.checkNotNullParameter(array, "<this>");
        // Scanning from the end finds the last of repeated values. For [4, 7, 4], lastIndexOf(4)
        // is 2 while indexOf(4) is 0.
        for (int i = array.length - 1; i >= 0; i--) {
        if (intValue == array[i]) {
        return i;
        }
        }
        return -1;
        }
        }
