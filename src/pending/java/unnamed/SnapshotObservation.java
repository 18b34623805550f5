package unnamed;

import androidx.compose.runtime.snapshots.SnapshotStateObserver;

/**
 * Snapshot state observation infrastructure.
 *
 */
public final class SnapshotObservation {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    // -----------------------------------------------------------------------
    // Fields
    // -----------------------------------------------------------------------

    /** The underlying SnapshotStateObserver used to observe reads. */
    public final SnapshotStateObserver snapshotObserver;

    public final sz4 applyLane;

    public final sz4 sentinelLane;

    public final sz4 dirtyLane;

    public final sz4 modifiedLane;

    public final sz4 removedLane;

    public final sz4 readLane;

    public final sz4 writeLane;

    // Method to start observing reads for a given scope.
    public final void observeReads(s75 scope, ValueFunction onChangedExecutor, ActionCallback block) {
        // Reads made while block runs are recorded under scope. When one of them changes,
        // onChangedExecutor is called with that scope.
        this.snapshotObserver.observeReads(scope, onChangedExecutor, block);
    }

    /**
     * Creates the observer with the given callback and assigns the fixed lanes.
     */
    public SnapshotObservation(ValueFunction vf) {
        // Each lane is a fixed sz4 constant assigned once here, so all instances hold the same
        // lanes.
        this.snapshotObserver = new SnapshotStateObserver(vf);
        this.readLane = sz4.g0;
        this.writeLane = sz4.h0;
        this.applyLane = sz4.i0;
        this.sentinelLane = sz4.c0;
        this.dirtyLane = sz4.d0;
        this.modifiedLane = sz4.e0;
        this.removedLane = sz4.f0;
    }
}
