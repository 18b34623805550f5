/*
 * Socket adapter that uses the Android platform TLS API to recognise supported sockets, read the
 * negotiated application protocol, and set the ALPN protocols offered on a socket before the
 * handshake.
 */
package unnamed;

import android.net.ssl.SSLSockets;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class AndroidSocketAdapter implements SocketAdapter {

    @Override // unnamed.SocketAdapter
    public final boolean isSupported() {
        PlatformHolder platformHolder = PlatformHolder.INSTANCE;
        // Applies only on Android at API level 29 or higher, where android.net.ssl.SSLSockets and
        // these SSLSocket protocol methods exist.
        return PlatformChecks.isAndroid() && Build.VERSION.SDK_INT >= 29;
    }

    @Override // unnamed.SocketAdapter
    public final boolean matchesSocket(SSLSocket sslSocket) {
        return SSLSockets.isSupportedSocket(sslSocket);
    }

    @Override // unnamed.SocketAdapter
    public final String getSelectedProtocol(SSLSocket sslSocket) {
        String applicationProtocol = sslSocket.getApplicationProtocol();
        // An empty string means no protocol was agreed, so it is reported as null, the same as an
        // unset one.
        if (applicationProtocol == null || applicationProtocol.equals("")) {
            return null;
        }
        return applicationProtocol;
    }

    @Override // unnamed.SocketAdapter
    public final void configureTlsExtensions(SSLSocket sslSocket, String hostName, List protocols) throws IOException {
        try {
            SslSocketSupport.prepareSocket(sslSocket);
            SSLParameters sslParameters = sslSocket.getSSLParameters();
            PlatformHolder platformHolder = PlatformHolder.INSTANCE;
            sslParameters.setApplicationProtocols((String[]) PlatformChecks.alpnProtocolNames(protocols).toArray(new String[0]));
            sslSocket.setSSLParameters(sslParameters);
        } catch (IllegalArgumentException e) {
            throw new IOException("Android internal error", e);
        }
    }
}
