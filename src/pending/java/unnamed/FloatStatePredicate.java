/*
 * Boolean check on a splitter's position: kind 0 reports whether it is below the available size,
 * any other kind whether it is above zero. E.g. position 0 of 100 gives true for kind 0 and false
 * otherwise.
 */
package unnamed;

public final class FloatStatePredicate implements ActionCallback {

    public final int kind;

    public final SplitterState splitterState;

    public FloatStatePredicate(SplitterState splitterState, int i) {
        this.kind = i;
        this.splitterState = splitterState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                SplitterState splitterState = this.splitterState;
                return Boolean.valueOf(splitterState.position.getFloatValue() < splitterState.available.getFloatValue());
            default:
                return Boolean.valueOf(this.splitterState.position.getFloatValue() > 0.0f);
        }
    }
}
