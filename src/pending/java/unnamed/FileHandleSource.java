/*
 * Byte source that reads a shared file handle from its own offset straight into the sink's buffer
 * segments. Each read seeks and reads the handle's random-access file under the handle's monitor,
 * so several sources can share one handle, and then advances this source's offset. Closing lowers
 * the handle's open-stream count under its lock and closes the file only when the count reaches
 * zero and mustClose is set.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

public final class FileHandleSource implements ByteSource {

    /**
     * Set once by close; later reads throw IllegalStateException and later closes return without
     * touching the stream count.
     */
    public boolean closed;

    public final FileHandle fileHandle;
    /**
     * Absolute file offset of the next read; only a read that returns a count advances it.
     */
    public long position;

    public FileHandleSource(FileHandle handle, long j) {
        this.fileHandle = handle;
        this.position = j;
    }

    @Override
    public final long read(long j, ByteArrayAllocator sink) {
        try {
            Intrinsics.checkNotNullParameter(sink, "sink");
            if (this.closed) {
                throw new IllegalStateException("closed");
            }
            FileHandle fileHandle = this.fileHandle;
            long j2 = this.position;
            // Negative counts are rejected; a count of zero skips the loop and returns 0.
            if (j < 0L) {
                String message = Strings.concat("byteCount < 0: ", j);
                throw new IllegalArgumentException(message.toString());
            }
            long j3 = j2 + j;
            long j4 = j2;
            long j6;
            while (true) {
                if (j4 < j3) {
                    BufferSegment segment = sink.obtainSegment(1);
                    byte[] array = segment.data;
                    int i = segment.limit;
                    // Reads no further than the end of the segment's 8192-byte array; e.g. limit
                    // 8000 with 1000 bytes wanted reads 192 now and loops for the rest.
                    int toRead = (int) Math.min(j3 - j4, 8192 - i);
                    int i2;
                    // Seek and read share one synchronized block so another source on this handle
                    // cannot move the file pointer between them.
                    synchronized (fileHandle) {
                        Intrinsics.checkNotNullParameter(array, "array");
                        fileHandle.randomAccessFile.seek(j4);
                        i2 = 0;
                        while (i2 < toRead) {
                            int read = fileHandle.randomAccessFile.read(array, i + i2, toRead - i2);
                            if (read != -1) {
                                i2 += read;
                                continue;
                            }
                            // End of file before any byte in this pass becomes -1; end of file
                            // after some bytes keeps the partial count, and the next pass then
                            // hits -1.
                            if (i2 == 0) {
                                i2 = -1;
                            }
                            break;
                        }
                    }
                    if (i2 != -1) {
                        segment.limit += i2;
                        long j5 = i2;
                        j4 += j5;
                        sink.size += j5;
                        continue;
                    }
                    // A segment that received nothing is unlinked from the sink and returned to
                    // the pool.
                    if (segment.pos == segment.limit) {
                        sink.head = segment.next();
                        SegmentPool.recycle(segment);
                    }
                    // No bytes at all means end of file: -1 is returned and the offset stays put;
                    // otherwise the bytes read so far are reported.
                    if (j2 == j4) {
                        j6 = -1L;
                        break;
                    }
                }
                j6 = j4 - j2;
                break;
            }
            // Example: offset 100, request 50, file ends at 120 gives 20 and offset 120; the next
            // read returns -1.
            if (j6 != -1L) {
                this.position += j6;
            }
            return j6;
        } catch (Throwable th) {
            // Any failure, including a checked IOException from the file, is rethrown as is
            // without wrapping.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void close() throws IOException {
        FileHandle fileHandle = this.fileHandle;
        if (this.closed) {
            return;
        }
        this.closed = true;
        ReentrantLock reentrantLock = fileHandle.lock;
        reentrantLock.lock();
        try {
            // The file stays open while other streams on the handle remain or mustClose is unset.
            if (--fileHandle.openStreamCount != 0) {
                return;
            }
            if (!fileHandle.mustClose) {
                return;
            }
        } finally {
            reentrantLock.unlock();
        }
        // Closed under the same monitor that reads use, after the lock has been released.
        synchronized (fileHandle) {
            fileHandle.randomAccessFile.close();
        }
    }

    @Override
    public final Timeout timeout() {
        // No timeout applies; a read waits as long as the file call takes.
        return Timeout.NONE;
    }

    // Rethrows checked I/O exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
