package unnamed;

/**
 * One server slot of the flat connection settings: its domain (the TLS server name), its ip and
 * its obfs password (o_pass).
 */
public final class ServerEntry {
    public final String serverName;
    public final String host;
    public final String obfsPassword;

    public ServerEntry(String serverName, String host, String obfsPassword) {
        this.serverName = serverName;
        this.host = host;
        this.obfsPassword = obfsPassword;
    }
}
