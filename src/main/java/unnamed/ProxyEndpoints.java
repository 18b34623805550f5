package unnamed;

/**
 * The trojan and hysteria servers of the connection settings; either may be missing.
 */
public final class ProxyEndpoints {
    public final TrojanServer trojanServer;
    public final Hysteria2Server hysteriaServer;

    public ProxyEndpoints(TrojanServer trojanServer, Hysteria2Server hysteriaServer) {
        this.trojanServer = trojanServer;
        this.hysteriaServer = hysteriaServer;
    }
}
