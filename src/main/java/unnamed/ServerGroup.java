/*
 * Holds the flat connection settings: the list of server slots, each with its own name, host and
 * obfs password, and the ports and credentials the slots share.
 */
package unnamed;

import java.util.List;

/**
 * The flat connection settings (API v5.1): the kept server slots and the ports and secrets they
 * share.
 */
public final class ServerGroup {
    public final List<ServerEntry> servers;
    public final int hysteriaPort;
    public final int trojanPort;
    public final int vlessPort;
    public final int vlessTlsPort;
    public final String password;
    public final String pbk;
    public final String sni;
    public final String user;

    /**
     * The list is stored as passed, without a copy, and no value is checked, so a null or empty
     * list reaches callers unchanged.
     */
    public ServerGroup(List<ServerEntry> servers, int hysteriaPort, int trojanPort, int vlessPort, int vlessTlsPort,
                       String password, String pbk, String sni, String user) {
        this.servers = servers;
        this.hysteriaPort = hysteriaPort;
        this.trojanPort = trojanPort;
        this.vlessPort = vlessPort;
        this.vlessTlsPort = vlessTlsPort;
        this.password = password;
        this.pbk = pbk;
        this.sni = sni;
        this.user = user;
    }
}
