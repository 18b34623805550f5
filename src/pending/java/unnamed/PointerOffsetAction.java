/*
 * A draw-cache callback that builds a rounded outline from half the drawing width and wraps the
 * timeout in a ColorHolder. It then registers a DrawContentAction that carries the stored
 * callback, the cancellable flag, the outline and that holder. For example, a width of 200 gives
 * an argument of 100.
 */
package unnamed;

public final class PointerOffsetAction implements ValueFunction {
    public final long timeout;
    public final ActionCallback action;
    public final boolean cancellable;

    public PointerOffsetAction(long j, ActionCallback function0, boolean z) {
        this.timeout = j;
        this.action = function0;
        this.cancellable = z;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawCacheScope instance = (DrawCacheScope) obj;
        // the width is packed into the upper 32 bits of the size
        float halfWidth = Float.intBitsToFloat((int) (instance.drawParams.getSize() >> 32)) / 2.0f;
        OutlineShape offset = ShapeUtils.roundedOutline(instance, halfWidth);
        ColorHolder wrapper = new ColorHolder(timeout, 5);
        return instance.onDraw(new DrawContentAction(action, cancellable, offset, wrapper));
    }
}
