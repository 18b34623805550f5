/*
 * Callback that reports whether a provider's packed value is specified, reading the value fresh on
 * each invoke.
 */
package unnamed;

public final class FiniteCheck implements ActionCallback {
    public final int index;
    public final PackedSizeProvider source;

    public FiniteCheck(PackedSizeProvider provider, int index) {
        this.index = index;
        this.source = provider;
    }

    @Override
    public final Object invoke() {
        // true unless both packed halves hold the unspecified marker
        switch (this.index) {
            // Every index takes this same branch, so index never changes the result.
            case 0:
            default:
                return Boolean.valueOf((this.source.packedValue() & 9223372034707292159L) != 9205357640488583168L);
        }
    }
}
