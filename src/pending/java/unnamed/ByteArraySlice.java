/*
 * Presents a window of a byte array as a byte string, shifting every index by the stored offset.
 */
package unnamed;

public final class ByteArraySlice extends ArrayByteString {
    public final int length;
    public final int offset;

    public ByteArraySlice(byte[] array, int i, int i2) {
        super(array);
        // Checks the window's start and end against the array length; offset 4 with length 8 gives
        // end 12.
        ByteSequence.checkRange(i, i + i2, array.length);
        this.offset = i;
        this.length = i2;
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final byte byteAt(int i) {
        ByteSequence.checkIndex(i, this.length);
        return this.bytes[this.offset + i];
    }

    @Override
    public final void copyTo(int i, int i2, int i3, byte[] bArr) {
        System.arraycopy(this.bytes, this.offset + i, bArr, i2, i3);
    }

    @Override
    public final byte byteAtUnchecked(int i) {
        // Skips byteAt's index check, so callers must keep i below size.
        return this.bytes[this.offset + i];
    }

    @Override
    public final int size() {
        return this.length;
    }
}
