/*
 * Runs a reachability check through one Android Network. It opens a socket bound to that network,
 * tries a TCP connect to the target host on port 443, and turns the outcome into a ProbeResult
 * with the latency measured from a caller-supplied start time. Success means only that the connect
 * finished within the timeout; no bytes are exchanged. The socket is closed on every path where it
 * was created.
 */
package unnamed;

import android.net.Network;
import android.os.SystemClock;

import com.sybeto.vpn.utils.FileLogger;

import java.net.InetSocketAddress;
import java.net.Socket;

public final class NetworkProbe2 implements ActionCallback {
    public final Network network;
    public final DnsQuery probeTarget;
    /**
     * Must come from SystemClock.elapsedRealtime, because latency is taken as the difference from
     * that same clock.
     */
    public final long startTime;
    public final int timeoutMillis;
    public final CoroutineScope2 onResult;

    public NetworkProbe2(Network network, DnsQuery dnsQuery, int i, long j, CoroutineScope2 coroutineScope2) {
        this.network = network;
        this.probeTarget = dnsQuery;
        this.timeoutMillis = i;
        this.startTime = j;
        this.onResult = coroutineScope2;
    }

    @Override
    public final Object invoke() {
        Network network = this.network;
        DnsQuery dnsQuery = this.probeTarget;
        int i2 = this.timeoutMillis;
        long j = this.startTime;
        Socket socket = null;
        ProbeResult probeResult;
        try {
            try {
                // Network.getSocketFactory gives sockets bound to that network, so traffic is
                // routed through it rather than the default route.
                socket = network.getSocketFactory().createSocket();
                // Socket.connect treats a timeout of 0 as no limit.
                socket.connect(new InetSocketAddress(dnsQuery.host, 443), i2);
                // Latency counts from startTime, so it includes any wait before invoke ran. For
                // example, start 1000 and connect done at 1150 reports 150.
                probeResult = new ProbeResult(true, 200, SystemClock.elapsedRealtime() - j, (String) null, (String) null, (String) null, 56);
            } catch (Exception e) {
                long elapsedRealtime = SystemClock.elapsedRealtime() - j;
                FileLogger fileLogger = FileLogger.INSTANCE;
                fileLogger.d("NetworkCheck", "Probe " + dnsQuery.label + " failed: " + e.getClass().getSimpleName() + " " + e.getMessage());
                // Failure results carry the exception's simple class name and message instead of a
                // status code.
                probeResult = new ProbeResult(false, (Integer) null, elapsedRealtime, (String) null, e.getClass().getSimpleName(), e.getMessage(), 10);
                // Reached when createSocket itself threw, so there is nothing to close.
                if (socket == null) {
                    return probeResult;
                }
            }
        } catch (Throwable th) {
            // Catches non-Exception throwables from the try. It closes the socket and then
            // rethrows the original throwable, ignoring any error from close.
            if (socket != null) {
                try {
                    socket.close();
                } catch (Throwable th2) {
                    Throwables.ignore(th2);
                }
            }
            throw th;
        }
        try {
            // Closes after both success and a caught Exception. A failing close does not change
            // the result already built.
            socket.close();
        } catch (Throwable th) {
            Throwables.ignore(th);
        }
        return probeResult;
    }
}
