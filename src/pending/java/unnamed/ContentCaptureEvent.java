/*
 * Value type for one content capture event, holding an id, a timestamp, an event type and an
 * optional view structure, and compared and hashed on all four fields.
 */
package unnamed;

import androidx.compose.ui.platform.coreshims.ViewStructureCompat;

public final class ContentCaptureEvent {
    public final int id;
    public final ContentCaptureEventType type;
    public final ViewStructureCompat structureCompat;
    public final long timestamp;

    /**
     * Note the argument order: the timestamp comes second, before the type, unlike the field
     * order.
     */
    public ContentCaptureEvent(int id, long timestamp, ContentCaptureEventType type, ViewStructureCompat structureCompat) {
        this.id = id;
        this.timestamp = timestamp;
        this.type = type;
        this.structureCompat = structureCompat;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentCaptureEvent)) {
            return false;
        }
        ContentCaptureEvent contentCaptureEvent = (ContentCaptureEvent) obj;
        // Cheap field checks run first; the structure comparison is reached only when id,
        // timestamp and type all match.
        if (this.id != contentCaptureEvent.id) {
            return false;
        }
        if (this.timestamp != contentCaptureEvent.timestamp || this.type != contentCaptureEvent.type) {
            return false;
        }
        ViewStructureCompat viewStructureCompat = contentCaptureEvent.structureCompat;
        return ViewUtils.equalsNullSafe(this.structureCompat, viewStructureCompat);
    }

    @Override
    public final int hashCode() {
        // Folds the id, timestamp and type together with multiplier 31, then adds the structure's
        // hash, or 0 when there is none, so hashing uses the same fields as equals.
        int iHashCode = (this.type.hashCode() + HashCodes.addLong(Integer.hashCode(this.id) * 31, 31, this.timestamp)) * 31;
        ViewStructureCompat viewStructureCompat = this.structureCompat;
        return iHashCode + (viewStructureCompat == null ? 0 : viewStructureCompat.hashCode());
    }

    @Override
    public final String toString() {
        return "ContentCaptureEvent(id=" + this.id + ", timestamp=" + this.timestamp + ", type=" + this.type + ", structureCompat=" + this.structureCompat + ")";
    }
}
