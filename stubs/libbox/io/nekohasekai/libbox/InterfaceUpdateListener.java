// Stand-in for the libbox engine's callback type, which no registry serves: the engine hands one
// to the platform, and the platform reports the default network interface through it.
package io.nekohasekai.libbox;

public interface InterfaceUpdateListener {
    void updateDefaultInterface(String interfaceName, int interfaceIndex, boolean isExpensive, boolean isConstrained) throws Exception;
}
