package unnamed;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Arrays;

public abstract class ByteStreamReader {

    /**
     * Joins the queued chunks, in order, into one array of exactly readBytes bytes. The chunks
     * must hold at least that many bytes. An empty queue gives an empty array.
     */
    public static byte[] assembleChunks(ArrayDeque<byte[]> queue, int readBytes) {
        if (queue.isEmpty()) {
            return new byte[0];
        }

        byte[] firstChunk = queue.remove();
        // If one chunk holds everything, it is returned as is, with no copy.
        if (firstChunk.length == readBytes) {
            return firstChunk;
        }

        int remaining = readBytes - firstChunk.length;
        byte[] result = Arrays.copyOf(firstChunk, readBytes);

        while (remaining > 0) {
            byte[] nextChunk = queue.remove();
            // The last chunk may be only partly filled, so only the bytes still owed are copied.
            int toCopy = Math.min(remaining, nextChunk.length);
            System.arraycopy(nextChunk, 0, result, readBytes - remaining, toCopy);
            remaining -= toCopy;
        }

        return result;
    }

    /**
     * @param stream the stream to read from
     * @return a byte array containing all bytes read from {@code stream}
     * @throws OutOfMemoryError    if the stream's total length exceeds the maximum
     * @throws IOException         if an I/O error occurs
     */
    public static byte[] readAllBytes(lo5 stream) throws IOException {
        final int BUFFER_SIZE_BYTES = 8192;
        final int MIN_BUFFER_SIZE_BYTES = 128; // 0x80.

        ArrayDeque<byte[]> chunks = new ArrayDeque<>(20);
        // Integer.highestOneBit(0) is 0, so the first chunk is 128 bytes. Later chunks grow to
        // 512, 2048, 8192, 16384 and so on.
        int capacity = Math.min(BUFFER_SIZE_BYTES, Math.max(MIN_BUFFER_SIZE_BYTES, Integer.highestOneBit(0) * 2));
        int readBytes = 0;
        final int MAX_SIZE = 2147483639; // 0x7fffffff - 8.

        while (readBytes < MAX_SIZE) {
            int remaining = MAX_SIZE - readBytes;
            // The final chunk is cut short, so the total never passes MAX_SIZE.
            int bytesToRead = Math.min(capacity, remaining);
            byte[] buffer = new byte[bytesToRead];
            // The chunk is queued before it is filled, so a partly filled chunk is still counted
            // when the stream ends.
            chunks.add(buffer);

            int totalRead = 0;

            while (totalRead < bytesToRead) {
                int remainingInBuffer = bytesToRead - totalRead;
                int bytesRead = stream.read(buffer, totalRead, remainingInBuffer);

                if (bytesRead == -1) {
                    // Reached end of stream, assemble all collected chunks.
                    return assembleChunks(chunks, readBytes);
                }

                totalRead += bytesRead;
                readBytes += bytesRead;
            }

            // Grow the next chunk faster while chunks are still small.
            long newCapacity = (long) capacity * (capacity < 4096 ? 4 : 2);
            // Multiplying as a long keeps the product from wrapping. Larger values are capped at
            // Integer.MAX_VALUE.
            if (newCapacity > 2147483647L) {
                capacity = Integer.MAX_VALUE;
            } else if (newCapacity < -2147483648L) {
                capacity = Integer.MIN_VALUE;
            } else {
                capacity = (int) newCapacity;
            }
        }

        // Reached maximum byte array size, try reading one more byte to check if the stream has more data.
        if (stream.read() != -1) {
            // Stream has more data than maximum byte array size.
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        }

        return assembleChunks(chunks, MAX_SIZE);
    }

    static {
        new jf0();
    }
}
