/*
 * Carries a vless outbound's user id, server address and port, TLS server name, public key,
 * fingerprint and security mode. All are final fields set once by the constructor, which checks
 * nothing, so null or empty values and any int port are kept.
 */
package unnamed;

/**
 * The vless outbound of a sing-box config, as ProxyConfigParser reads it.
 */
public final class VlessOutbound {
    public final String uuid;
    public final String server;
    public final int port;
    public final String sni;
    public final String publicKey;
    public final String fingerprint;
    public final String security;

    public VlessOutbound(String uuid, String server, int port, String sni, String publicKey, String fingerprint, String security) {
        this.uuid = uuid;
        this.server = server;
        this.port = port;
        this.sni = sni;
        this.publicKey = publicKey;
        this.fingerprint = fingerprint;
        this.security = security;
    }
}
