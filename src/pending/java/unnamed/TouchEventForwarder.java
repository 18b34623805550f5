/*
 * Passes each MotionEvent it receives to the owner's touch listener and returns Unit. The listener
 * is read from the owner on every call, so a listener set later is used by the next event.
 */
package unnamed;

import android.view.MotionEvent;

public final class TouchEventForwarder extends LambdaBase implements ValueFunction {
    public final int kind;
    public final TouchOwner owner;

    public TouchEventForwarder(TouchOwner touchOwner, int i) {
        super(1);
        this.kind = i;
        this.owner = touchOwner;
    }

    @Override
    public final Object invoke(Object obj) {
        TouchOwner touchOwner = this.owner;
        MotionEvent it = (MotionEvent) obj;
        TouchListener touchListener = touchOwner.listener;
        // With no listener set, vg3.t is called with "onTouchEvent". The throw null that follows
        // raises a NullPointerException if that call returns.
        if (touchListener == null) {
            vg3.t("onTouchEvent");
            throw null;
        }
        touchListener.invoke(it);
        return UnitValue.INSTANCE;
    }
}
