/*
 * Bouncy Castle JSSE implementation of AlpnSupport: availability comes from
 * BouncyCastleSupport.AVAILABLE, and protocol reads and writes go through BCSSLSocket and its
 * BCSSLParameters.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.bouncycastle.jsse.BCSSLParameters;
import org.bouncycastle.jsse.BCSSLSocket;

public final class BouncyCastleAlpnSupport implements AlpnSupport {
    public static final AlpnSupportFactory FACTORY = new AlpnSupportFactory();

    @Override
    public final boolean isAvailable() {
        boolean available = BouncyCastleSupport.AVAILABLE;
        return BouncyCastleSupport.AVAILABLE;
    }

    @Override
    public final String getApplicationProtocol(SSLSocket socket) {
        String applicationProtocol = ((BCSSLSocket) socket).getApplicationProtocol();
        if (applicationProtocol == null ? true : applicationProtocol.equals("")) {
            return null;
        }
        return applicationProtocol;
    }

    @Override
    public final boolean supportsSocket(SSLSocket socket) {
        return false;
    }

    @Override
    public final void setApplicationProtocols(SSLSocket socket, String host, List protocols) {
        // protocols must be non-null even when the socket is not supported.
        Checks.checkNotNullParameter(protocols, "protocols");
        if (supportsSocket(socket)) {
            BCSSLSocket bcSocket = (BCSSLSocket) socket;
            BCSSLParameters parameters = bcSocket.getParameters();
            ApplicationProtocols applicationProtocols = ApplicationProtocols.INSTANCE;
            parameters.setApplicationProtocols((String[]) ProtocolLists.protocolNames(protocols).toArray(new String[0]));
            bcSocket.setParameters(parameters);
        }
    }
}
