// Stand-in for the libbox engine's command server handler, which no registry serves: the calls the
// engine's command server makes back into the service that runs it.
package io.nekohasekai.libbox;

public interface CommandServerHandler {
    int connectSSHAgent() throws Exception;

    SystemProxyStatus getSystemProxyStatus() throws Exception;

    void serviceReload() throws Exception;

    void serviceStop() throws Exception;

    void setSystemProxyEnabled(boolean isEnabled) throws Exception;

    void triggerNativeCrash() throws Exception;

    void writeDebugMessage(String message);
}
