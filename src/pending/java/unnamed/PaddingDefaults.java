/*
 * Declares a zero padding constant. Its static block calls jq9.c and calls ob3.a if the padding is
 * negative.
 */
package unnamed;

public abstract class PaddingDefaults {
    public static final int zeroPadding;

    static {
        zeroPadding = 0;
        jq9.c(4284900966L);
        float padding = 0;
        if (((padding >= 0.0f ? 1 : 0) & ((padding >= 0.0f ? 1 : 0) & (padding >= 0.0f ? 1 : 0) & (padding >= 0.0f ? 1 : 0))) == 0) {
            ob3.a("Padding must be non-negative");
        }
    }
}
