/*
 * Turns the stored VPN settings into the proxy client's JSON config string, starting each time
 * from a template whose own outbounds are kept but moved to the end. buildConfig picks one of
 * three paths: a parsed server group, parsed single endpoints, or the flat fields of the
 * repository. Each path fills a fresh outbounds array with protocol outbounds, then puts a "proxy"
 * selector and optional urltest groups in front of them when there are tags to group, through
 * addProtocolGroups or replaceOutbounds. It then appends the template outbounds and calls
 * setInfoOutbound, and the array replaces the template's "outbounds". The static helpers edit the
 * passed JSONArray in place, so callers keep using the same instance.
 */
package unnamed;

import com.sybeto.vpn.utils.FileLogger;
import com.sybeto.vpn.utils.vpn.VpnSettingsRepository;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the proxy client config JSON from the stored VPN settings.
 */
public final class VpnConfigProvider implements ConfigProvider {

    /**
     * Source of every stored value read here: connection settings, key, ids, address fields,
     * active index and server scores.
     */
    public final VpnSettingsRepository settings;
    /**
     * Remote flag source, read only on the server-group path for "use_x_protocol" and
     * "protocol_order".
     */
    public final FirebaseConfigCache firebaseConfigCache;
    public volatile String cachedConfig;

    public VpnConfigProvider(final VpnSettingsRepository settings,
                                 final FirebaseConfigCache firebaseConfigCache) {
        this.settings = settings;
        this.firebaseConfigCache = firebaseConfigCache;
    }

    @Override
    public String getConfig() {
        try {
            return buildConfig();
        } catch (JSONException | IOException e) {
            // rethrowUnchecked throws the JSONException or IOException itself, so callers receive
            // the checked exception even though getConfig declares none. The throw keyword is
            // there only because the method must end in a return or a throw.
            throw rethrowUnchecked(e);
        }
    }

    @Override
    public boolean hasUuid() {
        final CharSequence uuid = settings.getUuid();
        // Whitespace-only ids still count as present; only null or zero length gives false.
        return !(uuid == null || uuid.length() == 0);
    }

    @Override
    public void invalidateConfigCache() {
        settings.invalidateConfigCache();
    }

    /**
     * Parsed connection settings win over the flat fields. A server group is used first, then
     * endpoints, and only a null parse result reaches the template path below.
     */
    public String buildConfig() throws JSONException, IOException {
        final String connectionSettings = settings.getConnectionSettings();
        final ConnectionInfo parsed =
                ConnectionSettingsParser.parseSettings(connectionSettings);

        if (parsed != null) {
            final ServerGroup serverGroup = parsed.serverGroup;
            if (serverGroup != null) {
                return generateConfigFromServerGroup(serverGroup);
            }
            // A parse result with neither a server group nor endpoints fails here with
            // NullPointerException instead of falling back to the flat fields.
            final ProxyEndpoints endpoints = Objects.requireNonNull(parsed.proxyEndpoints);
            return generateConfigFromEndpoints(endpoints);
        }

        final String domainSetting = settings.getDomain();
        boolean isMultiOutbound = false;
        // Domain and secret must both be non-empty to pick the three-outbound layout; otherwise a
        // single outbound is built from the reality/tls fields.
        if (domainSetting != null && !domainSetting.isEmpty()) {
            final String secretSetting = settings.getSecret();
            isMultiOutbound = secretSetting != null && !secretSetting.isEmpty();
        }

        JSONObject config = new JSONObject(ProxyConfigs.readConfigTemplate());

        String protocol = null;
        final String key = settings.getKey();
        // protocol stays null for keys with any other prefix. It is passed only to
        // ProxyConfigs.buildOutbound in the single-outbound branch, and the multi-outbound branch
        // ignores it.
        if (key != null && key.startsWith("trojan://")) {
            protocol = "trojan";
        } else {
            final String keyValue = settings.getKey();
            if (keyValue != null && keyValue.startsWith("vless://")) {
                protocol = "vless";
            }
        }

        // Template outbounds are held aside and appended only after the groups are added, so they
        // never become selector or urltest members.
        JSONArray extraOutbounds = config.getJSONArray("outbounds");
        JSONArray outbounds = new JSONArray();

        if (isMultiOutbound) {
            final String uuidValue = settings.getUuid();
            // Dashes are stripped only in this branch. A uuid such as 1234-abcd becomes the
            // password 1234abcd for trojan, hysteria2 and snell, while the single-outbound branch
            // keeps the dashes.
            final String uuid = (uuidValue != null ? uuidValue : "").replace("-", "");
            final String ipValue = settings.getIp();
            final String ip = ipValue != null ? ipValue : "";
            final int port = settings.getPort();
            final String domainValue = settings.getDomain();
            final String domain = domainValue != null ? domainValue : "";
            final String secretValue = settings.getSecret();
            final String secret = secretValue != null ? secretValue : "";

            FileLogger.INSTANCE.d("VpnConfigProvider", "Creating multi-outbound config with domain/secret");

            final JSONObject trojanOutbound = new JSONObject();
            trojanOutbound.put("type", "trojan");
            trojanOutbound.put("tag", "trojan-out");
            trojanOutbound.put("server", ip);
            trojanOutbound.put("server_port", port);
            trojanOutbound.put("password", uuid);

            final JSONObject trojanTls = new JSONObject();
            trojanTls.put("enabled", true);
            trojanTls.put("insecure", false);
            trojanTls.put("server_name", domain);
            final JSONObject trojanUtls = new JSONObject();
            trojanUtls.put("enabled", true);
            trojanUtls.put("fingerprint", "random");
            trojanTls.put("utls", trojanUtls);
            trojanOutbound.put("tls", trojanTls);

            final JSONObject hysteriaOutbound = new JSONObject();
            hysteriaOutbound.put("type", "hysteria2");
            hysteriaOutbound.put("tag", "hysteria-out");
            hysteriaOutbound.put("server", ip);
            hysteriaOutbound.put("server_port", port);
            hysteriaOutbound.put("password", uuid);
            final JSONObject hysteriaObfs = new JSONObject();
            hysteriaObfs.put("type", "salamander");
            // The secret serves as the salamander obfs password here and as the snell psk below.
            hysteriaObfs.put("password", secret);
            hysteriaOutbound.put("obfs", hysteriaObfs);
            final JSONObject hysteriaTls = new JSONObject();
            hysteriaTls.put("enabled", true);
            hysteriaTls.put("insecure", false);
            hysteriaTls.put("server_name", domain);
            hysteriaOutbound.put("tls", hysteriaTls);

            // Snell shares the trojan port and takes the secret as psk and the dashless uuid as
            // userkey.
            final JSONObject snellOutbound = buildSnellOutbound("snell-out", ip, port, secret, uuid);

            outbounds.put(trojanOutbound);
            outbounds.put(hysteriaOutbound);
            outbounds.put(snellOutbound);

            // Defaults are appended before grouping, so their tags are already present when
            // addProtocolGroups collects tags.
            appendDefaultOutbounds(outbounds);

            addProtocolGroups(this, outbounds, settings.getKey());
        } else {
            String security = settings.getSecurity();
            if (security == null) {
                final String keyValue = settings.getKey();
                security = keyValue != null && keyValue.startsWith("trojan://") ? "tls" : "reality";
            }
            final String uuidValue = settings.getUuid();
            final String uuid = uuidValue != null ? uuidValue : "";
            final int port = settings.getPort();
            final String ipValue = settings.getIp();
            final String ip = ipValue != null ? ipValue : "";
            final String sni = settings.getSni();
            final String pbk = settings.getPbk();
            final String fp = settings.getFp();
            final String sid = settings.getShortId();

            final JSONObject outbound =
                    ProxyConfigs.buildOutbound(uuid, port, ip, sni, pbk, fp, security, sid, protocol);
            outbounds.put(outbound);

            // A single candidate tag gets a selector with no auto group. If the tag matches
            // nothing in the pool, outbounds stay as they are.
            addProtocolGroups(this, outbounds, settings.getKey());
        }

        for (int i = 0; i < extraOutbounds.length(); i++) {
            outbounds.put(extraOutbounds.getJSONObject(i));
        }

        final String serverIpValue = settings.getIp();
        final String serverIp = serverIpValue != null ? serverIpValue : "";
        final String userIdValue = settings.getUserId();
        final String userId = userIdValue != null ? userIdValue : "";
        final String deviceIdValue = settings.getDeviceId();
        final String deviceId = deviceIdValue != null ? deviceIdValue : "";
        // This runs after the template outbounds are appended, so an info entry from the template
        // is updated and no second one is appended.
        setInfoOutbound(outbounds, serverIp, userId, deviceId);

        config.remove("outbounds");
        config.put("outbounds", outbounds);

        final String result = config.toString();
        FileLogger.INSTANCE.d("VpnConfigProvider",
                "Config generated from template, length: " + result.length() + ", multi-outbound: " + isMultiOutbound);

        return result;
    }

    /**
     * Each server in the group gets numbered trojan, hysteria2 and snell outbounds, plus an xbyte
     * one when the flag is on. Then either a hysteria-only selector, or per-server urltest groups
     * under one selector, are put in front.
     */
    private String generateConfigFromServerGroup(final ServerGroup serverGroup) throws JSONException, IOException {
        // On every server the trojan port is shared by trojan and snell, and hysteriaPort by
        // hysteria2 and xbyte.
        int serverPort = serverGroup.trojanPort;
        final String password = serverGroup.password;
        final List<ServerEntry> servers = serverGroup.servers;
        final int hysteriaPort = serverGroup.hysteriaPort;
        final int totalServers = servers.size();
        final int savedIndex = settings.getActiveServerIndex();
        final Integer wifiFailedServerIndex = settings.getLastWorkingServerIndex();
        final List<Integer> wifiScores = parseServerScores(settings.getWifiServerScores());
        final List<Integer> cellularScores = parseServerScores(settings.getCellularServerScores());
        // ServerSelector picks the starting server from the saved index, the last working index
        // and the Wi-Fi and cellular score lists. Its index sets both the selector default and the
        // info outbound address.
        final int resolvedIndex = ServerSelector.select(
                totalServers, savedIndex, wifiFailedServerIndex, wifiScores, cellularScores).index;

        final String useXProtocol = firebaseConfigCache.getConfigValue("use_x_protocol");
        // Only the exact string 1, or true in any case, enables xbyte; values such as yes or 2
        // leave it off.
        final boolean xByteEnabled = useXProtocol.equals("1") || useXProtocol.equalsIgnoreCase("true");

        final JSONObject config = new JSONObject(ProxyConfigs.readConfigTemplate());
        final JSONArray extraOutbounds = config.getJSONArray("outbounds");

        final JSONArray outbounds = new JSONArray();

        int index = 0;
        for (ServerEntry serverEntry : servers) {
            // Numbering starts at 1, so the first server's tags end in -1, while groupTag below
            // gets the zero-based index.
            index++;
            final String tag = "trojan-out-" + index;
            final String hysteriaTag = "hysteria-out-" + index;
            final String host = serverEntry.host;
            final String obfsPassword = serverEntry.obfsPassword;
            final String serverName = serverEntry.serverName;

            final JSONObject trojan = new JSONObject();
            trojan.put("type", "trojan");
            trojan.put("tag", tag);
            trojan.put("server", host);
            trojan.put("server_port", serverPort);
            trojan.put("password", password);
            final JSONObject trojanTls = new JSONObject();
            trojanTls.put("enabled", true);
            trojanTls.put("insecure", false);
            trojanTls.put("server_name", serverName);
            final JSONObject trojanUtls = new JSONObject();
            trojanUtls.put("enabled", true);
            trojanUtls.put("fingerprint", "random");
            trojanTls.put("utls", trojanUtls);
            trojan.put("tls", trojanTls);

            final JSONObject hysteria = new JSONObject();
            hysteria.put("type", "hysteria2");
            hysteria.put("tag", hysteriaTag);
            hysteria.put("server", host);
            hysteria.put("server_port", hysteriaPort);
            hysteria.put("password", password);
            final JSONObject obfs = new JSONObject();
            obfs.put("type", "salamander");
            obfs.put("password", obfsPassword);
            hysteria.put("obfs", obfs);
            final JSONObject hysteriaTls = new JSONObject();
            hysteriaTls.put("enabled", true);
            hysteriaTls.put("insecure", false);
            hysteriaTls.put("server_name", serverName);
            hysteria.put("tls", hysteriaTls);

            // Snell takes this server's obfs password as psk and the group password as userkey.
            final JSONObject snell = buildSnellOutbound("snell-out-" + index, serverEntry.host, serverPort, obfsPassword, password);
            outbounds.put(trojan);
            outbounds.put(hysteria);
            outbounds.put(snell);

            if (xByteEnabled) {
                final String xbyteTag = "xbyte-out-" + index;
                // Built like the hysteria2 outbound above; only the tag and the obfs type differ.
                final JSONObject xbyte = new JSONObject();
                xbyte.put("type", "hysteria2");
                xbyte.put("tag", xbyteTag);
                xbyte.put("server", host);
                xbyte.put("server_port", hysteriaPort);
                xbyte.put("password", password);
                final JSONObject xbyteObfs = new JSONObject();
                xbyteObfs.put("type", "xbyte");
                xbyteObfs.put("password", obfsPassword);
                xbyte.put("obfs", xbyteObfs);
                final JSONObject xbyteTls = new JSONObject();
                xbyteTls.put("enabled", true);
                xbyteTls.put("insecure", false);
                xbyteTls.put("server_name", serverName);
                xbyte.put("tls", xbyteTls);
                outbounds.put(xbyte);
            }
        }

        final int usableServerCount = servers.size();
        // A key parsed as hysteria-only skips the protocol ordering and the per-server groups.
        final boolean hysteriaOnly = KeyParser.parse(settings.getKey()).hysteriaOnly;
        final Set<String> outboundTags = collectTags(outbounds);

        if (hysteriaOnly) {
            final String hysteriaSelectorTag =
                    outboundTags.contains("hysteria-out-1") ? "hysteria-out-1" : null;
            // Only the first server's hysteria outbound is offered. The other outbounds stay in
            // the array but are not listed in the selector. hysteria-out-1 exists whenever the
            // group has at least one server.
            if (hysteriaSelectorTag != null) {
                final JSONObject selector = buildSelector(
                        hysteriaSelectorTag,
                        Collections.singletonList(hysteriaSelectorTag));
                replaceOutbounds(outbounds, Collections.singletonList(selector));
            }
        } else {
            final List<String> defaultOrder = ProxyProtocols.PROTOCOL_NAMES;
            final String customOrderValue = firebaseConfigCache.getConfigValue("protocol_order");
            final List<String> protocolNames = ProxyProtocols.PROTOCOL_NAMES;
            final List<String> customOrder = new ArrayList<>();
            // Example: a protocol_order of " Snell ,foo" yields snell if it is one of
            // PROTOCOL_NAMES and drops foo, and the remaining PROTOCOL_NAMES follow in their
            // default order. An empty value splits to one empty name, which matches nothing, so
            // the default order is kept.
            for (final String name : Arrays.asList(customOrderValue.split(",", -1))) {
                customOrder.add(name.trim().toLowerCase(Locale.ROOT));
            }
            final List<String> validCustomOrder = new ArrayList<>();
            for (final String protocol : customOrder) {
                if (protocolNames.contains(protocol)) {
                    validCustomOrder.add(protocol);
                }
            }
            final List<String> orderedCustomOrder = new ArrayList<>(validCustomOrder);
            final List<String> filledOrder = new ArrayList<>();
            for (final String protocol : protocolNames) {
                if (!orderedCustomOrder.contains(protocol)) {
                    filledOrder.add(protocol);
                }
            }
            final List<String> fullOrder = plus(orderedCustomOrder, filledOrder);
            FileLogger.INSTANCE.d("VpnConfigProvider", "Server group protocol order: " + fullOrder);

            final List<JSONObject> selectorOutbounds = new ArrayList<>();
            final List<String> selectorTags = new ArrayList<>();
            for (int serverIndex = 0; serverIndex < usableServerCount; serverIndex++) {
                final int serverNumber = serverIndex + 1;
                final String suffix = "-" + serverNumber;
                final List<String> protocolTags = new ArrayList<>();
                // Tags are built as name + "-out" + number, so an order name only matches an
                // outbound whose tag has that prefix. Names with no outbound on this server are
                // dropped before the group is built.
                for (final String protocol : fullOrder) {
                    protocolTags.add(protocol + "-out" + suffix);
                }
                final List<String> availableTags = new ArrayList<>();
                for (final String tag : protocolTags) {
                    if (outboundTags.contains(tag)) {
                        availableTags.add(tag);
                    }
                }
                // A server with no matching tags gets no group, and later servers' groups move up
                // one place in selectorTags.
                if (!availableTags.isEmpty()) {
                    final String selectorTag = ProtocolConstants.groupTag(serverIndex);
                    // Per-server groups pass no interval or tolerance, so those keys are left out
                    // of their urltest entries.
                    selectorOutbounds.add(buildUrlTest(selectorTag, availableTags, null, null));
                    selectorTags.add(selectorTag);
                }
            }

            if (!selectorTags.isEmpty()) {
                // resolvedIndex indexes selectorTags, which lines up with server positions only
                // when each earlier server produced a group. An index out of range falls back to
                // the first group.
                final String defaultTag = (resolvedIndex >= 0 && resolvedIndex < selectorTags.size() ? selectorTags.get(resolvedIndex) : null);
                final JSONObject mainSelector =
                        buildSelector(defaultTag != null ? defaultTag : selectorTags.get(0),
                                selectorTags);
                // The main selector comes first, then the per-server groups, then all protocol
                // outbounds.
                replaceOutbounds(
                        outbounds,
                        plus(Collections.singletonList(mainSelector), selectorOutbounds));
            }
        }

        for (int i = 0; i < extraOutbounds.length(); i++) {
            outbounds.put(extraOutbounds.getJSONObject(i));
        }

        // The index is clamped into the list: with 3 servers, 5 gives 2 and -1 gives 0. An empty
        // server list makes get(0) throw IndexOutOfBoundsException, so at least one server is
        // needed.
        final int safeIndex = Math.max(0, Math.min(resolvedIndex, servers.size() - 1));
        final String selectedIp = servers.get(safeIndex).host;
        final String userIdValue = settings.getUserId();
        final String userId = userIdValue != null ? userIdValue : "";
        final String deviceIdValue = settings.getDeviceId();
        final String deviceId = deviceIdValue != null ? deviceIdValue : "";
        setInfoOutbound(outbounds, selectedIp, userId, deviceId);

        config.remove("outbounds");
        config.put("outbounds", outbounds);

        final String result = config.toString();
        FileLogger.INSTANCE.d("VpnConfigProvider",
                "Config generated from flat connection_settings (API v5.1), length: " + result.length()
                        + ", multi-outbound: " + (servers.size() > 1));

        return result;
    }

    public static List<Integer> parseServerScores(final String scoresValue) {
        // Example: "5, x,7" gives [5, 7]. Parts that do not parse are dropped, so later scores
        // shift left and no longer line up with server positions. Null input gives
        // Collections.emptyList().
        final List<String> scoreParts = scoresValue != null
                ? Arrays.asList(scoresValue.split(",", -1)) : null;
        if (scoreParts == null) {
            return Collections.emptyList();
        }
        final List<Integer> values = new ArrayList<>();
        for (final String part : scoreParts) {
            // Parts are trimmed first, so " 7 " parses. The -1 split limit keeps trailing empty
            // parts, which then fail to parse and are dropped.
            final Integer value = parseIntOrNull(part.trim());
            if (value != null) {
                values.add(value);
            }
        }
        return values;
    }

    /**
     * Trojan and hysteria2 endpoints are each optional. Snell is added only when both exist, and
     * it uses trojan's host, port and password with hysteria's obfs password as psk.
     */
    private String generateConfigFromEndpoints(final ProxyEndpoints endpoints) throws JSONException, IOException {
        final JSONObject config = new JSONObject(ProxyConfigs.readConfigTemplate());
        final JSONArray extraOutbounds = config.getJSONArray("outbounds");

        final JSONArray outbounds = new JSONArray();

        final TrojanServer trojan = endpoints.trojanServer;
        final Hysteria2Server hysteria = endpoints.hysteriaServer;

        if (trojan != null) {
            final JSONObject trojanOutbound = new JSONObject();
            trojanOutbound.put("type", "trojan");
            trojanOutbound.put("tag", "trojan-out");
            trojanOutbound.put("server", trojan.host);
            trojanOutbound.put("server_port", trojan.port);
            trojanOutbound.put("password", trojan.password);
            final JSONObject trojanTls = new JSONObject();
            trojanTls.put("enabled", true);
            trojanTls.put("insecure", false);
            trojanTls.put("server_name", trojan.serverName);
            final JSONObject trojanUtls = new JSONObject();
            trojanUtls.put("enabled", true);
            // This path fixes the uTLS fingerprint to chrome, while the other two paths use
            // random.
            trojanUtls.put("fingerprint", "chrome");
            trojanTls.put("utls", trojanUtls);
            trojanOutbound.put("tls", trojanTls);
            outbounds.put(trojanOutbound);
        }

        if (hysteria != null) {
            final JSONObject hysteriaOutbound = new JSONObject();
            hysteriaOutbound.put("type", "hysteria2");
            hysteriaOutbound.put("tag", "hysteria-out");
            hysteriaOutbound.put("server", hysteria.host);
            hysteriaOutbound.put("server_port", hysteria.port);
            hysteriaOutbound.put("password", hysteria.password);
            final JSONObject obfs = new JSONObject();
            obfs.put("type", "salamander");
            obfs.put("password", hysteria.obfsPassword);
            hysteriaOutbound.put("obfs", obfs);
            final JSONObject tls = new JSONObject();
            tls.put("enabled", true);
            tls.put("insecure", false);
            tls.put("server_name", hysteria.serverName);
            hysteriaOutbound.put("tls", tls);
            outbounds.put(hysteriaOutbound);
        }

        if (trojan != null && hysteria != null) {
            final JSONObject snell = buildSnellOutbound(
                    "snell-out", trojan.host, trojan.port,
                    hysteria.obfsPassword, trojan.password);
            outbounds.put(snell);
        }

        // As in buildConfig, defaults go in before grouping, and template outbounds go in after
        // it.
        appendDefaultOutbounds(outbounds);

        addProtocolGroups(this, outbounds, settings.getKey());

        for (int i = 0; i < extraOutbounds.length(); i++) {
            outbounds.put(extraOutbounds.getJSONObject(i));
        }

        // The info outbound targets the trojan host, else the hysteria host, else the stored ip,
        // with null turned into an empty string.
        String serverIp;
        if (trojan != null) {
            serverIp = trojan.host;
        } else if (hysteria != null) {
            serverIp = hysteria.host;
        } else {
            serverIp = settings.getIp();
            if (serverIp == null) {
                serverIp = "";
            }
        }
        final String userIdValue = settings.getUserId();
        final String userId = userIdValue != null ? userIdValue : "";
        final String deviceIdValue = settings.getDeviceId();
        final String deviceId = deviceIdValue != null ? deviceIdValue : "";
        setInfoOutbound(outbounds, serverIp, userId, deviceId);

        config.remove("outbounds");
        config.put("outbounds", outbounds);

        final String result = config.toString();
        FileLogger.INSTANCE.d("VpnConfigProvider",
                "Config generated from connection_settings, length: " + result.length());

        return result;
    }

    /**
     * Puts a "proxy" selector (and an "auto" urltest group when several outbounds exist)
     * in front of the given outbounds.
     */
    public static void addProtocolGroups(final VpnConfigProvider provider,
                                         final JSONArray outbounds,
                                         final String rawKey) throws JSONException {
        // A hysteria-only key narrows the pool to hysteria-out, but numbered tags from the loop
        // below are still added.
        final boolean hysteriaOnly = KeyParser.parse(rawKey).hysteriaOnly;
        final LinkedHashSet<String> existingTags = collectTags(outbounds);

        final List<String> activePool = hysteriaOnly
                ? Collections.singletonList("hysteria-out")
                : ProtocolConstants.DEFAULT_PROTOCOLS;

        final Set<String> activeTags2 = new LinkedHashSet<>();
        final List<String> activePoolMatches = new ArrayList<>();
        for (final String name : activePool) {
            if (existingTags.contains(name)) {
                activePoolMatches.add(name);
            }
        }
        activeTags2.addAll(activePoolMatches);
        final List<String> extraMatches = new ArrayList<>();
        // Numbered tags with the four prefixes join in array order after the pool matches. The
        // LinkedHashSet drops any tag already taken from the pool.
        for (final String tag : existingTags) {
            if (ProtocolConstants.DEFAULT_PROTOCOLS.contains(tag)) {
                continue;
            }
            if (tag.startsWith("trojan-out-")
                    || tag.startsWith("hysteria-out-")
                    || tag.startsWith("snell-out-")
                    || tag.startsWith("vless-tls-out-")) {
                extraMatches.add(tag);
            }
        }
        activeTags2.addAll(extraMatches);
        List<String> activeTags = new ArrayList<>(activeTags2);

        // With no candidate tags the array is left untouched and no selector is added.
        if (activeTags.isEmpty()) {
            return;
        }

        // Example: if trojan-out and hysteria-out are both present and in DEFAULT_PROTOCOLS, the
        // selector lists auto, trojan-out, hysteria-out and defaults to auto, which tests the two
        // every 30m with tolerance 150. A single tag gets only a selector that defaults to it.
        final boolean createAutoTest = !hysteriaOnly && activeTags.size() > 1;
        final JSONArray groups = new JSONArray();

        final String selectorDefault;
        if (createAutoTest) {
            selectorDefault = "auto";
            groups.put(buildUrlTest("auto", activeTags, "30m", 150));
            activeTags = plus(Collections.singletonList("auto"), activeTags);
        } else {
            selectorDefault = activeTags.get(0);
        }

        final JSONObject selector = buildSelector(selectorDefault, activeTags);

        final JSONArray newOutbounds = new JSONArray();
        newOutbounds.put(selector);
        for (int i = 0; i < groups.length(); i++) {
            newOutbounds.put(groups.getJSONObject(i));
        }
        for (int i = 0; i < outbounds.length(); i++) {
            newOutbounds.put(outbounds.getJSONObject(i));
        }
        // The array is emptied and refilled instead of replaced, so the caller's reference ends up
        // holding the selector, the auto group, then the original outbounds.
        while (outbounds.length() > 0) {
            outbounds.remove(0);
        }
        for (int i = 0; i < newOutbounds.length(); i++) {
            outbounds.put(newOutbounds.getJSONObject(i));
        }
    }

    public static JSONObject buildSnellOutbound(final String tag,
                                                final String host,
                                                final int port,
                                                final String psk,
                                                final String userKey) throws JSONException {
        final JSONObject snell = new JSONObject();
        snell.put("type", "snell");
        snell.put("tag", tag);
        snell.put("server", host);
        snell.put("server_port", port);
        // Version and mode are the same for every snell outbound; only tag, address and keys vary.
        snell.put("version", 6);
        snell.put("psk", psk);
        snell.put("userkey", userKey);
        snell.put("mode", "default");
        return snell;
    }

    public static void appendDefaultOutbounds(final JSONArray outbounds) throws JSONException {
        final Set<String> existingTags = collectTags(outbounds);
        // The defaults JSON is parsed anew on each call, so each added entry is a fresh object.
        // Tags are checked only against outbounds present before the call.
        final JSONArray defaults = new JSONArray(ProtocolConstants.DEFAULT_OUTBOUNDS_JSON);
        for (int i = 0; i < defaults.length(); i++) {
            final JSONObject outbound = defaults.getJSONObject(i);
            final String tag = outbound.optString("tag");
            // Entries with a blank or missing tag are never added.
            if (!tag.trim().isEmpty() && !existingTags.contains(tag)) {
                outbounds.put(outbound);
            }
        }
    }

    public static LinkedHashSet<String> collectTags(final JSONArray outbounds) {
        final LinkedHashSet<String> tags = new LinkedHashSet<>();
        for (int i = 0; i < outbounds.length(); i++) {
            // Non-object entries and missing tags become empty and are skipped, as are blank tags.
            // A repeated tag keeps its first position.
            final JSONObject outbound = outbounds.optJSONObject(i);
            final String tag = outbound != null ? outbound.optString("tag") : null;
            final String safeTag = tag != null ? tag : "";
            if (!safeTag.trim().isEmpty()) {
                tags.add(safeTag);
            }
        }
        return tags;
    }

    public static JSONObject buildUrlTest(final String tag,
                                          final List<String> outboundTags,
                                          final String interval,
                                          final Integer tolerance) throws JSONException {
        final JSONObject groupOutbound = new JSONObject();
        groupOutbound.put("type", "urltest");
        groupOutbound.put("tag", tag);
        final JSONArray groupOutboundList = new JSONArray();
        for (final String outboundTag : outboundTags) {
            groupOutboundList.put(outboundTag);
        }
        groupOutbound.put("outbounds", groupOutboundList);
        groupOutbound.put("url", "https://www.gstatic.com/generate_204");
        // Only the auto group from addProtocolGroups sets interval and tolerance; the per-server
        // groups omit both.
        if (interval != null) {
            groupOutbound.put("interval", interval);
        }
        if (tolerance != null) {
            groupOutbound.put("tolerance", (int) tolerance);
        }
        // Unlike the selector, a change of urltest pick leaves open connections alone.
        groupOutbound.put("interrupt_exist_connections", false);
        return groupOutbound;
    }

    public static JSONObject buildSelector(final String defaultOutbound,
                                           final List<String> outboundTags) throws JSONException {
        final JSONObject selectorOutbound = new JSONObject();
        selectorOutbound.put("type", "selector");
        // The tag is always proxy, and each build path adds at most one selector. Every caller
        // takes the default from the same list it passes.
        selectorOutbound.put("tag", "proxy");
        final JSONArray selectorOutboundList = new JSONArray();
        for (final String outboundTag : outboundTags) {
            selectorOutboundList.put(outboundTag);
        }
        selectorOutbound.put("outbounds", selectorOutboundList);
        selectorOutbound.put("default", defaultOutbound);
        selectorOutbound.put("interrupt_exist_connections", true);
        return selectorOutbound;
    }

    public static void replaceOutbounds(final JSONArray outbounds,
                                        final List<JSONObject> replacements) throws JSONException {
        final JSONArray newOutbounds = new JSONArray();
        for (final JSONObject replacement : replacements) {
            newOutbounds.put(replacement);
        }
        // Replacements keep their given order ahead of the existing outbounds, and refilling the
        // same array keeps the caller's reference valid.
        for (int i = 0; i < outbounds.length(); i++) {
            newOutbounds.put(outbounds.getJSONObject(i));
        }
        while (outbounds.length() > 0) {
            outbounds.remove(0);
        }
        for (int i = 0; i < newOutbounds.length(); i++) {
            outbounds.put(newOutbounds.getJSONObject(i));
        }
    }

    /**
     * Adds or updates the socks "info" outbound that carries the user and device ids.
     */
    public static void setInfoOutbound(final JSONArray outbounds,
                                       final String serverIp,
                                       final String userId,
                                       final String deviceId) throws JSONException {
        int infoIndex = -1;

        // The backward scan ends with infoIndex at the lowest-index socks entry tagged info, and
        // that entry is the one updated below.
        for (int i = outbounds.length() - 1; i > -1; i--) {
            final JSONObject outbound = outbounds.optJSONObject(i);
            if (outbound == null) {
                continue;
            }
            if (!Objects.equals(outbound.optString("type"), "socks")) {
                continue;
            }
            if (!Objects.equals(outbound.optString("tag"), "info")) {
                continue;
            }
            if (infoIndex != -1 && i >= infoIndex) {
                outbounds.remove(i);
            } else {
                infoIndex = i;
            }
        }

        // Without such an entry, a new one is appended last, on port 443, with the user id as
        // username and the device id as password.
        if (infoIndex == -1) {
            final JSONObject infoOutbound = new JSONObject();
            infoOutbound.put("server", serverIp);
            infoOutbound.put("server_port", 443);
            infoOutbound.put("tag", "info");
            infoOutbound.put("type", "socks");
            infoOutbound.put("password", deviceId);
            infoOutbound.put("username", userId);
            outbounds.put(infoOutbound);
        } else {
            // An existing entry keeps its type, tag and any other keys; only server, port and
            // credentials are overwritten.
            final JSONObject infoOutbound = outbounds.getJSONObject(infoIndex);
            infoOutbound.put("server", serverIp);
            infoOutbound.put("server_port", 443);
            infoOutbound.put("username", userId);
            infoOutbound.put("password", deviceId);
        }
    }

    private static <T> List<T> plus(final List<? extends T> first, final List<? extends T> second) {
        // Returns a new list holding first and then second, and neither input is changed.
        final List<T> result = new ArrayList<>(first);
        result.addAll(second);
        return result;
    }

    private static Integer parseIntOrNull(final String value) {
        try {
            // Integer.valueOf accepts a leading sign. Empty text, letters and values past the int
            // range throw NumberFormatException and map to null.
            return Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws T {
        // The cast to T is unchecked and does nothing at run time, so the original JSONException
        // or IOException propagates as it is. The RuntimeException return type lets callers write
        // throw before the call.
        throw (T) thrown;
    }
}
