/*
 * The decode methods check one 2-, 3- or 4-byte UTF-8 sequence and write its UTF-16 result into
 * chars at index, throwing gh3.c() on malformed bytes. Two further helpers adjust a modifier's
 * alpha and look up class data.
 */
package unnamed;

public abstract class Utf8Utils {
    public static void decode2(byte byte1, byte byte2, char[] chars, int index) throws gh3 {
        // Lead bytes below 0xC2 (-62 signed) would be overlong. For example, 0xC3 0xA9 gives (3 <<
        // 6) | 0x29 = U+00E9.
        if (byte1 < -62 || isInvalidContinuation(byte2)) {
            throw gh3.c();
        }
        chars[index] = (char) (((byte1 & (byte) 31) << 6) | (byte2 & 63));
    }

    public static void decode3(byte byte1, byte byte2, byte byte3, char[] chars, int index) throws gh3 {
        // After 0xE0, a second byte below 0xA0 is overlong; after 0xED, a second byte of 0xA0 or
        // more would encode a surrogate.
        if (isInvalidContinuation(byte2) || ((byte1 == -32 && byte2 < -96) || ((byte1 == -19 && byte2 >= -96) || isInvalidContinuation(byte3)))) {
            throw gh3.c();
        }
        chars[index] = (char) (((byte1 & 15) << 12) | ((byte2 & 63) << 6) | (byte3 & 63));
    }

    public static void decode4(byte byte1, byte byte2, byte byte3, byte byte4, char[] chars, int index) throws gh3 {
        if (isInvalidContinuation(byte2) || (((byte1 << 28) + (byte2 + 112)) >> 30) != 0 || isInvalidContinuation(byte3) || isInvalidContinuation(byte4)) {
            throw gh3.c();
        }
        int codePoint = ((byte1 & 7) << 18) | ((byte2 & 63) << 12) | ((byte3 & 63) << 6) | (byte4 & 63);
        // Split into a surrogate pair
        chars[index] = (char) ((codePoint >>> 10) + 55232);
        chars[index + 1] = (char) ((codePoint & 1023) + 56320);
    }

    public static boolean isInvalidContinuation(byte b) {
        // Continuation bytes 0x80 to 0xBF are -128 to -65 as signed bytes.
        return b > -65;
    }

    public static final qp4 withAlpha(qp4 modifier, float alpha) {
        // Alpha 1 returns the same modifier without adding a layer.
        return alpha == 1.0f ? modifier : androidx.compose.ui.graphics.a.c(modifier, alpha, null, 520187);
    }

    public static final rw5 findClassInfo(dg4 classFinder, dw0 classId, ao4 metadataVersion) {
        vg3.f(classFinder, "<this>");
        vg3.f(classId, "classId");
        vg3.f(metadataVersion, "metadataVersion");
        sc4 result = classFinder.r(classId, metadataVersion);
        if (result != null) {
            return (rw5) result.Y;
        }
        return null;
    }
}
