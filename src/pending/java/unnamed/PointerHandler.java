/*
 * Pointer-input handler that runs one gesture loop each time it is invoked. It builds a
 * press-gesture handler from the coroutine scope, mutable state and event channel, a size listener
 * over the state, and a wrapper around the pointer scope. It then awaits a PointerLoop built from
 * these. The result collapses to either the coroutine-suspended marker or Unit, so callers never
 * see any other value.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;

public final class PointerHandler implements PointerInputEventHandler {
    public final CoroutineScope2 scope;
    public final MutableState mutableState;
    public final EventChannel events;
    public final State state;

    public PointerHandler(CoroutineScope2 coroutineScope2, MutableState mutableState, EventChannel eventChannel, State state) {
        this.scope = coroutineScope2;
        this.mutableState = mutableState;
        this.events = eventChannel;
        this.state = state;
    }

    @Override
    public final Object invoke(fg5 pointerInputScope, uc1 continuation) {
        PressGesture pressGesture = new PressGesture(this.scope, this.mutableState, this.events, null);
        State state = this.state;
        // The listener observes the State passed in at construction; the 2 selects its variant.
        SizeListener sizeListener = new SizeListener(state, 2);
        FlowDispatcher flowDispatcher = FlowProvider.DEFAULT;
        Object objAwaitResult = AwaitResultKt.awaitResult(new PointerLoop(pointerInputScope, pressGesture, sizeListener, new PointerScopeWrapper(pointerInputScope), null, 16), continuation);
        ve1 suspended = ve1.COROUTINE_SUSPENDED;
        UnitValue unitValue = UnitValue.INSTANCE;
        // Any result other than the suspended marker, including a value the loop produced, is
        // replaced by Unit. The return then passes the marker through unchanged while suspended.
        if (objAwaitResult != suspended) {
            objAwaitResult = unitValue;
        }
        return objAwaitResult == suspended ? objAwaitResult : unitValue;
    }
}
