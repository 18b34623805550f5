/*
 * Runs an embedded HTTP server and reports a URL ending in /activate for it. resolveLanAddress
 * finds a private address from the active Wi-Fi or Ethernet network, or else from all interfaces.
 * pickLanAddress does the choosing and prefers a site-local IPv4 address over a unique local IPv6
 * one. startServer boots the server on a given port. On success it stores the server and URL in
 * fields; any failure becomes an error state. isPortFree probes whether a port can be bound, and
 * applyCorsHeaders adds cross-origin and private-network headers to a call's response.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import com.sybeto.vpn.utils.FileLogger;

import io.ktor.http.HttpHeaders;

import java.net.BindException;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LocalActivationServer {
    private static final String TAG = "TV_ACTIVATION_SERVER";
    public static final int[] candidatePorts = {18080, 28080, 38080, 48180, 58888, 8080};

    public final Object lock = new Object();
    /**
     * Cleared at the start of every startServer attempt.
     */
    public final AtomicBoolean starting = new AtomicBoolean(false);

    public final Context appContext;

    public volatile ws2 engine;
    /**
     * Set together with activationUrl only after the server's h() call returns without throwing. A
     * failed start leaves both fields at their earlier values.
     */
    public q52 server;
    public String activationUrl;

    public LocalActivationServer(Context context) {
        this.appContext = context;
    }

    /**
     * Adds four headers to the call's response, each passed with true as the third argument of
     * a(...). They allow any origin, the POST and OPTIONS methods and the Content-Type header. The
     * fourth is the Access-Control-Allow-Private-Network header that browsers ask for before a
     * page may send requests into a private network.
     */
    public static final void applyCorsHeaders(LocalActivationServer server, q56 call) {
        u85[] headers = new u85[4];
        HttpHeaders httpHeaders = HttpHeaders.INSTANCE;
        headers[0] = new u85(httpHeaders.getAccessControlAllowOrigin(), "*");
        headers[1] = new u85(httpHeaders.getAccessControlAllowMethods(), "POST, OPTIONS");
        headers[2] = new u85(httpHeaders.getAccessControlAllowHeaders(), "Content-Type");
        headers[3] = new u85("Access-Control-Allow-Private-Network", "true");
        for (u85 header : (List<u85>) g01.j(headers)) {
            String name = (String) header.X;
            String value = (String) header.Y;
            ((h66) call.g()).Z.a(name, value, true);
        }
    }

    public static boolean isPortFree(int port) {
        boolean result;
        try {
            ServerSocket socket = new ServerSocket();
            try {
                socket.setReuseAddress(true);
                socket.bind(new InetSocketAddress("0.0.0.0", port));
            } catch (Throwable bindError) {
                // Close the socket before rethrowing.
                gq9.a(socket, bindError);
                throw bindError;
            }
            socket.close();
            result = true;
        } catch (Throwable e) {
            result = false;
        }
        return result;
    }

    public static String pickLanAddress(List addresses) {
        List<InetAddress> candidates = new ArrayList<>();
        for (Object obj : addresses) {
            InetAddress address = (InetAddress) obj;
            boolean isPrivate = false;
            if (address != null && !address.isLoopbackAddress()) {
                if (address instanceof Inet4Address) {
                    isPrivate = ((Inet4Address) address).isSiteLocalAddress();
                } else if (address instanceof Inet6Address) {
                    // Unique local IPv6 range fc00::/7.
                    byte[] bytes = ((Inet6Address) address).getAddress();
                    // Masking with 254 keeps the top seven bits of the first byte. First bytes
                    // 0xfc and 0xfd both give 252 and pass, while link-local 0xfe gives 254 and is
                    // dropped.
                    isPrivate = bytes.length == 16 && (bytes[0] & 254) == 252;
                }
            }
            if (isPrivate) {
                candidates.add(address);
            }
        }

        InetAddress ipv4 = null;
        for (InetAddress candidate : candidates) {
            if (candidate instanceof Inet4Address) {
                ipv4 = candidate;
                break;
            }
        }
        String ipv4Text = ipv4 == null ? null : ipv4.getHostAddress();
        boolean isHostNull = false;
        if (ipv4Text == null) {
            isHostNull = true;
        } else {
            isHostNull = b37.G(ipv4Text);
        }
        if (!isHostNull) {
            return ipv4Text;
        }

        InetAddress ula = null;
        for (InetAddress candidate : candidates) {
            if (candidate instanceof Inet6Address) {
                byte[] bytes = ((Inet6Address) candidate).getAddress();
                // Every IPv6 candidate already passed this same test above, so the first IPv6
                // candidate in list order is chosen.
                if (bytes.length == 16 && (bytes[0] & 254) == 252) {
                    ula = candidate;
                    break;
                }
            }
        }
        if (ula != null) {
            String address = ula.getHostAddress();
            if (address != null) {
                // Drop the scope id suffix.
                return b37.i0(address, "%");
            }
        }
        return null;
    }

    /**
     * Returns a private LAN address as text, or null when none is found. The active network is
     * tried first. The interface scan runs only if that yields nothing, so a cellular or unknown
     * active network also ends up in the scan. Failed capability or link-property lookups are
     * logged and treated as absent.
     */
    public final String resolveLanAddress() {
        Object systemService = this.appContext.getSystemService("connectivity");
        ConnectivityManager connectivityManager = null;
        if (systemService instanceof ConnectivityManager) {
            connectivityManager = (ConnectivityManager) systemService;
        }
        String lanAddress = null;
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities;
                try {
                    networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                } catch (Exception e) {
                    FileLogger.INSTANCE.w(TAG, "Failed to get network capabilities: " + e.getMessage());
                    networkCapabilities = null;
                }
                // Only Wi-Fi (1) or Ethernet (3) networks are used.
                if (networkCapabilities != null
                        && (networkCapabilities.hasTransport(1) || networkCapabilities.hasTransport(3))) {
                    LinkProperties linkProperties;
                    try {
                        linkProperties = connectivityManager.getLinkProperties(activeNetwork);
                    } catch (Exception e) {
                        FileLogger.INSTANCE.w(TAG, "Failed to get link properties: " + e.getMessage());
                        linkProperties = null;
                    }
                    if (linkProperties != null) {
                        ArrayList<InetAddress> arrayList = new ArrayList<>();
                        Iterator<LinkAddress> it = linkProperties.getLinkAddresses().iterator();
                        while (it.hasNext()) {
                            InetAddress address = it.next().getAddress();
                            if (address != null) {
                                arrayList.add(address);
                            }
                        }
                        lanAddress = pickLanAddress(arrayList);
                    }
                }
            }
        }
        if (lanAddress != null) {
            FileLogger.INSTANCE.i(TAG, "Using active-network LAN address: ".concat(lanAddress));
            return lanAddress;
        }

        // Fall back to the addresses of all network interfaces.
        String fallback;
        // Any throwable while listing interfaces or picking from them makes the fallback null
        // instead of propagating.
        try {
            ArrayList<NetworkInterface> networkInterfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            fallback = pickLanAddress(yl6.r(new vl2(new th2(f01.C(networkInterfaces), true, new IndexedLambda(15)), new IndexedLambda(16), bm6.X)));
        } catch (Throwable e) {
            fallback = null;
        }
        if (fallback != null) {
            FileLogger.INSTANCE.i(TAG, "Using interface LAN address fallback: ".concat(fallback));
        }
        return fallback;
    }

    /**
     * Starts the server on the given port and returns ActivationReady with its URL. On any
     * throwable it logs a reason and returns ErrorState with a code such as PORT_18080_UNAVAILABLE
     * for port 18080.
     */
    public final ActivationResult startServer(int port, String host) {
        Object result;
        try {
            this.starting.set(false);
            // The host is not passed to the server here; it is used only to build the URL text
            // below.
            q52 embeddedServer = v45.c(new PortConnectorConfig(port), new IndexedSuspendBlock(this, null, 19));
            embeddedServer.h();
            // IPv6 literals must be bracketed in URLs.
            String cleanBody = b37.v(host, ":", false) ? "[" + host + "]" : host;
            String str = "http://" + cleanBody + ":" + port + "/activate";
            this.server = embeddedServer;
            this.activationUrl = str;
            FileLogger.INSTANCE.i(TAG, "Local activation server started at " + str);
            result = new ActivationReady(str);
        } catch (Throwable e) {
            result = jt9.b(e);
        }
        Throwable error = f26.a(result);
        // Only when f26.a returns a throwable is the result replaced by ErrorState. Otherwise it
        // stays the ActivationReady built above.
        if (error != null) {
            String reason;
            // A bind failure is logged as bind(message). Other errors use their message, or the
            // class's simple name when the message is null.
            if (error instanceof BindException) {
                reason = "bind(" + error.getMessage() + ")";
            } else {
                String message = error.getMessage();
                reason = message == null ? error.getClass().getSimpleName() : message;
            }
            FileLogger.INSTANCE.w(TAG, "Port " + port + " is unavailable: " + reason);
            result = new ErrorState("PORT_" + port + "_UNAVAILABLE");
        }
        return (ActivationResult) result;
    }
}
