/*
 * Adapts one of several source types to Iterable, with the kind fixed at construction deciding how
 * source is cast and which iterator is built. Each call to iterator() reads source again, and for
 * kind 5 it invokes the callback again.
 */
package unnamed;

import java.util.Iterator;

public final class MultiIterable implements Iterable, ReadOnlyMarker {
    public final int kind;
    public final Object source;

    public MultiIterable(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        // Kinds 0 to 6 stand for object, int, long, float and double arrays, a callback that
        // yields an Iterator, and an IterableSource. Any other kind treats source as an
        // ElementSource. A source whose type does not match its kind fails with
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return PurposeToken.iterator((Object[]) this.source);
            case 1:
                int[] array = (int[]) this.source;
                ViewUtils.checkNotNullParameter(array, "array");
                return new IntArrayIterator(array);
            case 2:
                long[] array2 = (long[]) this.source;
                ViewUtils.checkNotNullParameter(array2, "array");
                return new LongArrayIterator(array2);
            case 3:
                float[] array3 = (float[]) this.source;
                ViewUtils.checkNotNullParameter(array3, "array");
                return new ValueIterator(array3);
            case 4:
                double[] array4 = (double[]) this.source;
                ViewUtils.checkNotNullParameter(array4, "array");
                return new ValueIterator(array4);
            case 5:
                return new IteratorWrapper((Iterator) ((ActionCallback) this.source).invoke());
            case 6:
                return ((IterableSource) this.source).iterator();
            default:
                return new ValueIterator((ElementSource) this.source);
        }
    }
}
