/*
 * Holds a shared UTF-8 charset and a single zero-length byte array, with helpers that fold a long
 * into an int hash and reject null with a message. Loading the class also builds a reader over the
 * empty array and validates it. A ByteReadException from that check is rethrown as
 * IllegalArgumentException, so class initialization fails.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public abstract class ByteUtils {
    public static final Charset UTF_8;
    public static final byte[] EMPTY_BYTES;

    static {
        Charset.forName("US-ASCII");
        UTF_8 = Charset.forName("UTF-8");
        Charset.forName("ISO-8859-1");
        EMPTY_BYTES = new byte[0];
        ByteBuffer.wrap(EMPTY_BYTES);
        ByteReader reader = new ByteReader(EMPTY_BYTES, 0, 0, false);
        try {
            reader.validate(0);
        } catch (ByteReadException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * XORs the high 32 bits into the low 32 before truncating; for example 0x0000000100000002
     * gives 1 ^ 0x100000002 = 0x100000003, which truncates to 3.
     */
    public static int hashLong(long j) {
        return (int) (j ^ (j >>> 32));
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw new NullPointerException(str);
        }
    }
}
