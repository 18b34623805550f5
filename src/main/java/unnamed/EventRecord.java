/*
 * Immutable value holding a single timestamp; equality and hashing depend only on that timestamp.
 */
package unnamed;

public final class EventRecord {

  public final long timestamp;

  public EventRecord( long timestamp) {
    super();
    this.timestamp = timestamp;
  }

  @Override
  public final boolean equals(Object o) {
    boolean r = true;
    if(o != this) r = o instanceof EventRecord && this.timestamp == ((EventRecord)o).timestamp;
    return r;
  }

  @Override
  public final int hashCode() {
    return 0xd4d2d6c0 ^ Long.valueOf(timestamp).hashCode();
  }

  @Override
  public final String toString() {
    final StringBuilder sb = new StringBuilder();
    sb.append("EventRecord{");
    sb.append("eventType=");
    // The eventType shown is the fixed literal 3, not read from any field, so every record prints
    // the same type.
    sb.append(3);
    sb.append(", eventTimestamp=");
    sb.append(timestamp);
    sb.append("}");
    return sb.toString();
  }
}
