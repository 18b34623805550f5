/*
 * Exposes a fixed list of four proxy protocol names, built once when the class is initialized.
 */
package unnamed;

import java.util.List;

public abstract class ProxyProtocols {
    public static final List protocolNames;

    static {
        String[] names = new String[]{"xbyte", "hysteria", "trojan", "snell"};
        protocolNames = ListFactory.listOf(names);
    }
}
