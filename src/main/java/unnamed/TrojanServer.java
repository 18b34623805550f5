/*
 * Holds a trojan server's port, password, host and TLS server name in final fields set once by the
 * constructor, with no checks on any value.
 */
package unnamed;

/**
 * The "trojan" block of the connection settings.
 */
public final class TrojanServer {
    public final int port;
    public final String password;
    public final String host;
    public final String serverName;

    public TrojanServer(int port, String password, String host, String serverName) {
        this.port = port;
        this.password = password;
        this.host = host;
        this.serverName = serverName;
    }
}
