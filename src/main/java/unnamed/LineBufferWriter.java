package unnamed;

import java.io.Writer;

public final class LineBufferWriter extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);

    // Ends the current line; its text is built but not passed on anywhere.
    public final void flushLine() {
        // Empty lines produce nothing, so "\n\n" leaves no trace.
        if (this.buffer.length() > 0) {
            this.buffer.toString();
            this.buffer.delete(0, this.buffer.length());
        }
    }

    @Override // java.io.Writer
    public final void write(char[] cArr, int i, int i2) {
        // Only '\n' ends a line. A '\r' stays in the buffer, so "a\r\nb" gives the line "a\r" and
        // leaves "b" pending.
        for (int i3 = 0; i3 < i2; i3++) {
            char c = cArr[i + i3];
            if (c == '\n') {
                flushLine();
            } else {
                this.buffer.append(c);
            }
        }
    }

    @Override // java.io.Writer
    public final void flush() {
        flushLine();
    }

    @Override // java.io.Writer, java.io.Closeable, java.io.AutoCloseable
    public final void close() {
        flushLine();
    }
}
