/*
 * Declares a NamedCharMatcher subclass whose shared WHITESPACE instance is created once, with a
 * fixed description, in the static initialiser.
 */
package unnamed;

public final class WhitespaceMatcher extends NamedCharMatcher {
    public static final WhitespaceMatcher WHITESPACE;

    static {
        Integer.numberOfLeadingZeros(31);
        WHITESPACE = new WhitespaceMatcher("CharMatcher.whitespace()");
    }

    public WhitespaceMatcher(String description) {
        super(description);
    }
}
