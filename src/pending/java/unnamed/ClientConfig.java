/*
 * Mutable settings holder for a ne1 dispatcher, a pipelining flag, a Proxy and a thread count that
 * starts at 4. Each value has a plain getter and setter, and nothing is validated.
 */
package unnamed;

import java.net.Proxy;

public abstract class ClientConfig {
    private ne1 dispatcher;
    private boolean pipelining;
    private Proxy proxy;
    private int threadsCount = 4;

    @ws1
    public static void getThreadsCount$annotations() {
    }

    public final ne1 getDispatcher() {
        return this.dispatcher;
    }

    public final boolean getPipelining() {
        return this.pipelining;
    }

    public final Proxy getProxy() {
        return this.proxy;
    }

    public final int getThreadsCount() {
        return this.threadsCount;
    }

    public final void setDispatcher(ne1 dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final void setPipelining(boolean pipelining) {
        this.pipelining = pipelining;
    }

    public final void setProxy(Proxy proxy) {
        this.proxy = proxy;
    }

    public final void setThreadsCount(int threadsCount) {
        this.threadsCount = threadsCount;
    }
}
