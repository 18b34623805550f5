package unnamed;

/**
 * Parsed connection settings: either the separate endpoints or the flat server group, and the
 * settings object they came from (as a one-element array).
 */
public final class ConnectionInfo {
    public final ProxyEndpoints proxyEndpoints;
    public final ServerGroup serverGroup;
    public final String raw;

    public ConnectionInfo(ProxyEndpoints proxyEndpoints, ServerGroup serverGroup, String raw) {
        this.proxyEndpoints = proxyEndpoints;
        this.serverGroup = serverGroup;
        this.raw = raw;
    }
}
