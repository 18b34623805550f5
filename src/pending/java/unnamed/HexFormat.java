/*
 * Lowercase hexadecimal digit characters, indexed by nibble value 0 to 15.
 */
package unnamed;

public abstract class HexFormat {
    public static final char[] HEX_DIGITS = CharArrays.fromString("0123456789abcdef");
}
