/*
 * Holds a name, an enabled flag and a timestamp; the constructor takes the timestamp first, then
 * name, then flag.
 */
package unnamed;

public final class TimedEntry {

    public final String name;

    public final boolean enabled;
    public final long timestamp;

    public TimedEntry(long j, String str, boolean z) {
        this.name = str;
        this.enabled = z;
        this.timestamp = j;
    }
}
