// Stand-in for the libbox engine's tun options, which no registry serves: what the engine asks the
// platform's openTun for, read from the config's tun inbound.
package io.nekohasekai.libbox;

import java.util.List;

/**
 * This stub keeps only six tun settings, fixed at construction, while the engine's tun options
 * offer further getters such as route addresses and strict routing.
 */
public class TunOptions {
    private final int mtu;
    private final List<RoutePrefix> inet4Address;
    private final List<RoutePrefix> inet6Address;
    private final boolean autoRoute;
    private final String dnsServerAddress;
    private final List<String> includePackage;

    TunOptions(int mtu, List<RoutePrefix> inet4Address, List<RoutePrefix> inet6Address, boolean autoRoute,
               String dnsServerAddress, List<String> includePackage) {
        this.mtu = mtu;
        this.inet4Address = inet4Address;
        this.inet6Address = inet6Address;
        this.autoRoute = autoRoute;
        this.dnsServerAddress = dnsServerAddress;
        this.includePackage = includePackage;
    }

    public int getMTU() {
        return mtu;
    }

    public RoutePrefixIterator getInet4Address() {
        return new RoutePrefixIterator(inet4Address);
    }

    public RoutePrefixIterator getInet6Address() {
        return new RoutePrefixIterator(inet6Address);
    }

    public boolean getAutoRoute() {
        return autoRoute;
    }

    public String getDNSServerAddress() {
        return dnsServerAddress;
    }

    public StringIterator getIncludePackage() {
        return new StringIterator(includePackage);
    }
}
