// Stand-in for the libbox engine's route prefix, which no registry serves: one address/prefix
// pair of a tun inbound ("172.19.0.1/30").
package io.nekohasekai.libbox;

public class RoutePrefix {
    private final String address;
    private final int prefix;

    RoutePrefix(String cidr) {
        int slash = cidr.indexOf('/');
        if (slash < 0) throw new IllegalArgumentException("invalid prefix: " + cidr);
        this.address = cidr.substring(0, slash);
        this.prefix = Integer.parseInt(cidr.substring(slash + 1));
    }

    public String address() {
        return address;
    }

    public int prefix() {
        return prefix;
    }
}
