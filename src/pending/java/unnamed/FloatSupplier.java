/*
 * Float source that null-checks its StateHolder on each call and returns 0.0f in every case.
 */
package unnamed;

public final class FloatSupplier implements FloatSource {
    public final StateHolder state;

    public FloatSupplier(StateHolder scrollState) {
        this.state = scrollState;
    }

    @Override
    public final float invoke() {
        state.getClass();
        return 0.0f;
    }
}
