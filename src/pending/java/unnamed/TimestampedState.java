/*
 * Snapshot record subtype that carries one mutable long timestamp.
 */
package unnamed;

public final class TimestampedState extends SnapshotRecord {
    public long timestamp;
}
