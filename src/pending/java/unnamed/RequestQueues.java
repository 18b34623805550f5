/*
 * Holds two interaction buffers; clearQueues clears only pending and leaves active unchanged.
 */
package unnamed;

public final class RequestQueues {
    public final InteractionSourceBuffer pending = new InteractionSourceBuffer();
    public final InteractionSourceBuffer active = new InteractionSourceBuffer();

    public final void clearQueues() {
        this.pending.clear(QueueMarker.CLEAR);
    }
}
