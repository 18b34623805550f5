// Stand-in for the libbox engine's command server, which no registry serves. It runs a config the
// way the engine starts one: it checks it, listens on the local ports the config declares (mixed,
// dns and clash api), and for a tun inbound watches the default interface and asks the platform to
// open the tun device. Nothing is carried: the listening sockets accept no connection.
package io.nekohasekai.libbox;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Only the server most recently started is seen by command clients through current(), and close
 * clears it only if it is still that one; a reload first tears down every socket and monitor of
 * the previous run.
 */
public class CommandServer {
    private static volatile CommandServer current;

    private final CommandServerHandler handler;
    private final PlatformInterface platform;
    private final List<ServerSocket> listeners = new ArrayList<>();
    private InterfaceUpdateListener interfaceListener;
    private volatile boolean started;
    private volatile boolean serviceRunning;

    public CommandServer(CommandServerHandler handler, PlatformInterface platform) {
        this.handler = handler;
        this.platform = platform;
    }

    static CommandServer current() {
        return current;
    }

    boolean isServiceRunning() {
        return serviceRunning;
    }

    public synchronized void start() throws Exception {
        started = true;
        current = this;
    }

    public synchronized void startOrReloadService(String config, OverrideOptions options) throws Exception {
        if (!started) {
            throw new Exception("command server not started");
        }
        stopRunning();
        JSONObject root = Libbox.decode(config);
        try {
            JSONArray inbounds = root.getJSONArray("inbounds");
            JSONObject tun = null;
            for (int i = 0; i < inbounds.length(); i++) {
                JSONObject inbound = inbounds.getJSONObject(i);
                String type = inbound.optString("type");
                if (type.equals("tun") && tun == null) tun = inbound;
                int port = inbound.optInt("listen_port", 0);
                if (port > 0) {
                    String where = "start inbound/" + type + "[" + inbound.optString("tag") + "]";
                    listen(where, inbound.optString("listen", "127.0.0.1"), port);
                }
            }
            JSONObject clashApi = root.optJSONObject("experimental") == null ? null
                    : root.optJSONObject("experimental").optJSONObject("clash_api");
            String controller = clashApi == null ? "" : clashApi.optString("external_controller");
            int colon = controller.lastIndexOf(':');
            if (colon > 0) {
                listen("start clash api server", controller.substring(0, colon), Integer.parseInt(controller.substring(colon + 1)));
            }
            if (tun != null) {
                startTun(root, tun);
            }
            serviceRunning = true;
        } catch (Exception e) {
            stopRunning();
            throw e;
        }
    }

    private void startTun(JSONObject root, JSONObject tun) throws Exception {
        JSONObject route = root.optJSONObject("route");
        if (route != null && route.optBoolean("auto_detect_interface", false)) {
            // This listener only logs the new default interface, whereas sing-box uses the
            // interface it detects to bind its outbound connections.
            interfaceListener = (interfaceName, interfaceIndex, isExpensive, isConstrained) ->
                    platform.writeLog("default interface " + interfaceName + " (index " + interfaceIndex + ")");
            platform.startDefaultInterfaceMonitor(interfaceListener);
        }
        List<RoutePrefix> inet4 = new ArrayList<>();
        List<RoutePrefix> inet6 = new ArrayList<>();
        for (String key : new String[]{"address", "inet4_address", "inet6_address"}) {
            Object value = tun.opt(key);
            List<String> cidrs = new ArrayList<>();
            if (value instanceof JSONArray) {
                for (int i = 0; i < ((JSONArray) value).length(); i++) cidrs.add(((JSONArray) value).getString(i));
            } else if (value instanceof String) {
                cidrs.add((String) value);
            }
            for (String cidr : cidrs) {
                RoutePrefix prefix = new RoutePrefix(cidr);
                (prefix.address().contains(":") ? inet6 : inet4).add(prefix);
            }
        }
        if (inet4.isEmpty() && inet6.isEmpty()) {
            throw new Exception("start inbound/tun[" + tun.optString("tag") + "]: missing interface address");
        }
        List<String> includePackage = new ArrayList<>();
        JSONArray packages = tun.optJSONArray("include_package");
        if (packages != null) {
            for (int i = 0; i < packages.length(); i++) includePackage.add(packages.getString(i));
        }
        // The engine answers DNS on the first address of the tun network.
        String dnsServer = inet4.isEmpty() ? "" : nextAddress(inet4.get(0).address());
        TunOptions options = new TunOptions(tun.optInt("mtu", 9000), inet4, inet6,
                tun.optBoolean("auto_route", false), dnsServer, includePackage);
        int fd;
        try {
            // The descriptor is only checked for being negative and is never read afterwards,
            // whereas the engine reads and writes the tun's packets through it.
            fd = platform.openTun(options);
        } catch (Exception e) {
            throw new Exception("start inbound/tun[" + tun.optString("tag") + "]: configure tun interface: " + e.getMessage(), e);
        }
        if (fd < 0) {
            throw new Exception("start inbound/tun[" + tun.optString("tag") + "]: configure tun interface: invalid file descriptor " + fd);
        }
    }

    private static String nextAddress(String address) throws IOException {
        byte[] bytes = InetAddress.getByName(address).getAddress();
        bytes[bytes.length - 1]++;
        return InetAddress.getByAddress(bytes).getHostAddress();
    }

    private void listen(String where, String host, int port) throws Exception {
        ServerSocket socket = new ServerSocket();
        try {
            socket.bind(new InetSocketAddress(host.isEmpty() ? "127.0.0.1" : host, port));
        } catch (IOException e) {
            socket.close();
            // Every bind failure is reported as an address already in use, even when the host
            // cannot be resolved or the port needs privileges, whereas the engine passes on the
            // actual system error.
            throw new Exception(where + ": listen tcp " + host + ":" + port + ": bind: address already in use");
        }
        listeners.add(socket);
    }

    private void stopRunning() {
        serviceRunning = false;
        for (ServerSocket socket : listeners) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        listeners.clear();
        if (interfaceListener != null) {
            InterfaceUpdateListener listener = interfaceListener;
            interfaceListener = null;
            try {
                platform.closeDefaultInterfaceMonitor(listener);
            } catch (Exception ignored) {
            }
        }
    }

    public synchronized void closeService() throws Exception {
        stopRunning();
    }

    public synchronized void close() {
        stopRunning();
        started = false;
        if (current == this) current = null;
    }

    public void wake() {
    }
}
