/*
 * Broadcasts UI events through a shared flow created with capacities 16 and 1 and a drop-oldest
 * overflow policy. It offers both a suspending emit and a non-suspending emit.
 */
package unnamed;

public final class EventChannel {
    public final SharedEventFlow events;

    public EventChannel() {
        this.events = SharedFlowFactory.create(16, 1, OverflowStrategy.DROP_OLDEST);
    }

    public final Object emitEvent(UiEvent event, Continuation continuation) {
        Object o = this.events.emit(event, continuation);
        // The suspended marker is passed through so the caller suspends; otherwise the result is
        // reported as Unit.
        if (o == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return o;
        }
        return Unit.INSTANCE;
    }

    public final void tryEmitEvent(UiEvent event) {
        // Non-suspending; the result of tryEmit is ignored, so an event that is not accepted is
        // lost silently.
        this.events.tryEmit(event);
    }
}
