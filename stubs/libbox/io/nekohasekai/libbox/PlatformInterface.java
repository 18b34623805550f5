// Stand-in for the libbox engine's platform interface, which no registry serves: the callbacks the
// engine makes into the app (open the tun device, watch the default network interface, log).
package io.nekohasekai.libbox;

public interface PlatformInterface {
    int openTun(TunOptions options) throws Exception;

    void startDefaultInterfaceMonitor(InterfaceUpdateListener listener) throws Exception;

    void closeDefaultInterfaceMonitor(InterfaceUpdateListener listener) throws Exception;

    void writeLog(String message);
}
