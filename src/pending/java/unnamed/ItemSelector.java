/*
 * Function object that applies select(index) to the FocusTargetNode it receives and returns that
 * result; any other argument type fails the cast.
 */
package unnamed;

public final class ItemSelector extends LambdaBase implements ValueFunction {
    public final int index;

    public ItemSelector(int i) {
        super(1);
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        return ((FocusTargetNode) obj).select(this.index);
    }
}
