/*
 * Combines RawByteSource with NIO's ReadableByteChannel and declares buffered reads on top: byte,
 * short, int and long values, UTF-8 text and lines, index search, look-ahead through require,
 * request and peek, range comparison, option selection and skipping. Only readLong, readUtf8,
 * readUtf8Line and require declare EOFException.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

public interface BufferedByteSource extends RawByteSource, ReadableByteChannel {
    ByteArrayAllocator getBuffer();

    long indexOf(byte value, long fromIndex, long toIndex);

    InputStream inputStream();

    long readLong() throws EOFException;

    byte readByte();

    int readInt();

    short readShort();

    String readUtf8(long byteCount) throws EOFException;

    String readUtf8Line() throws EOFException;

    void require(long byteCount) throws EOFException;

    boolean request(long byteCount);

    ImmutableBytes peek(long byteCount);

    boolean rangeEquals(long offset, ImmutableBytes bytes);

    long select(SelectOptions options);

    void skip(long byteCount);
}
