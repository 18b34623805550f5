/*
 * Gesture listener that consumes double-tap events for its GestureHost; returning true marks each
 * double tap as handled.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final GestureHost this$0;

    public DoubleTapListener(GestureHost gestureHost) {
        this.this$0 = gestureHost;
    }

    @Override // android.view.GestureDetector.SimpleOnGestureListener, android.view.GestureDetector.OnDoubleTapListener
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        // Throws for a null event before the coordinates are read.
        ViewUtils.requireParam(motionEvent, "e");
        motionEvent.getX();
        motionEvent.getY();
        return true;
    }
}
