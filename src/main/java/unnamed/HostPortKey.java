/*
 * Immutable host-and-port pair whose equality and hash use both fields, so it can key a map or
 * set.
 */
package unnamed;

public final class HostPortKey {
    public final String host;
    public final int port;

    public HostPortKey(String str, int i) {
        this.host = str;
        this.port = i;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HostPortKey)) {
            return false;
        }
        HostPortKey hostPortKey = (HostPortKey) obj;
        return this.port == hostPortKey.port && this.host.equals(hostPortKey.host);
    }

    @Override
    public final int hashCode() {
        // Example: host hash h with port 443 gives h*31+443; host must be non-null, as both equals
        // and hashCode call methods on it.
        return (this.host.hashCode() * 31) + this.port;
    }
}
