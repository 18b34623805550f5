/*
 * Holds one hysteria server's settings in final fields set once by the constructor. port is a
 * primitive int, so it can never be null.
 */
package unnamed;

/**
 * The "hysteria" block of the connection settings.
 */
public final class Hysteria2Server {
    public final String obfsPassword;
    public final String password;
    public final int port;
    public final String host;
    public final String serverName;

    public Hysteria2Server(String obfsPassword, String password, int port, String host, String serverName) {
        this.obfsPassword = obfsPassword;
        this.password = password;
        this.port = port;
        this.host = host;
        this.serverName = serverName;
    }
}
