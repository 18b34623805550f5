package unnamed;

import com.sybeto.vpn.utils.FileLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns settings text from the backend into a ConnectionInfo2. It accepts a flat server format,
 * falling back to trojan and hysteria blocks.
 */
public abstract class ConnectionSettingsParser {
    /**
     * Holds only the last input and its result. Concurrent callers may overwrite each other, but a
     * reader always sees a whole entry.
     */
    public static volatile CacheEntry cachedSettings;

    /**
     * Only leaf nodes pass: no children, and either empty or a string, double or server value.
     */
    public static boolean isValidPriority(PriorityNode priorityNode) {
        return priorityNode.children().isEmpty() && (priorityNode.isEmpty() || (priorityNode instanceof PriorityString) || (priorityNode instanceof PriorityDouble) || (priorityNode instanceof PriorityServerValue));
    }

    /**
     * Returns null for null or blank input, for text with no parsable JSON object, or when no
     * usable server is found. Null results are cached too.
     */
    public static ConnectionInfo2 parseSettings(String str) {
        FlatServerConfig flatServerConfig;
        ServerGroup serverGroup;
        ConnectionInfo2 connectionInfo2;
        String str2;
        String str3;
        StringBuilder appendAll;
        String obj = str != null ? StringUtils.trim(str).toString() : null;
        if (obj == null) {
            obj = "";
        }
        if (obj.length() == 0) {
            return null;
        }
        CacheEntry cacheEntry = cachedSettings;
        // Identical trimmed text returns the earlier result, including a cached null, without
        // parsing again.
        if (cacheEntry != null && ((String) cacheEntry.key).equals(obj)) {
            return (ConnectionInfo2) cacheEntry.value;
        }
        // An array is tried before an object. From an array only the first element is used, and
        // only if it is an object.
        JSONObject jSONObject2 = parseJsonArray(obj);
        if (jSONObject2 == null) {
            jSONObject2 = parseJsonObject(obj);
            if (jSONObject2 == null) {
                // Fall back to the outermost bracketed fragment, then to any single line that parses.
                int indexOf = StringUtils.indexOf(obj, '[', 0, 6);
                int lastIndexOf = StringUtils.lastIndexOf(obj, ']', 0, 6);
                // The array fragment is tried before the object fragment, so text holding both
                // yields the array's first object if that parses.
                if (indexOf < 0 || lastIndexOf <= indexOf || (jSONObject2 = parseJsonArray(obj.substring(indexOf, lastIndexOf + 1))) == null) {
                    int indexOf2 = StringUtils.indexOf(obj, '{', 0, 6);
                    int lastIndexOf2 = StringUtils.lastIndexOf(obj, '}', 0, 6);
                    if (indexOf2 < 0 || lastIndexOf2 <= indexOf2) {
                        jSONObject2 = null;
                    } else {
                        jSONObject2 = parseJsonObject(obj.substring(indexOf2, lastIndexOf2 + 1));
                    }
                    if (jSONObject2 == null) {
                        // Lines are trimmed and empty ones dropped. The first line that parses as
                        // an array or an object wins.
                        Iterable linesCompat = StringUtils.linesCompat(obj);
                        ArrayList arrayList = new ArrayList(CollectionHelper.collectionSizeOrDefault(linesCompat, 10));
                        Iterator it = linesCompat.iterator();
                        while (it.hasNext()) {
                            arrayList.add(StringUtils.trim((String) it.next()).toString());
                        }
                        ArrayList arrayList2 = new ArrayList();
                        for (Object str4 : arrayList) {
                            if (((String) str4).length() > 0) {
                                arrayList2.add(str4);
                            }
                        }
                        Iterator it2 = arrayList2.iterator();
                        while (true) {
                            if (it2.hasNext()) {
                                String str5 = (String) it2.next();
                                jSONObject2 = parseJsonArray(str5);
                                if (jSONObject2 != null) {
                                    break;
                                }
                                jSONObject2 = parseJsonObject(str5);
                                if (jSONObject2 != null) {
                                    break;
                                }
                            } else {
                                jSONObject2 = null;
                                break;
                            }
                        }
                    }
                }
            }
        }
        if (jSONObject2 != null) {
            // The flat format needs a non-blank "pass" and a positive "p_t". If either is missing,
            // parsing falls through to the trojan and hysteria blocks.
            String optString = jSONObject2.optString("pass");
            ViewUtils.checkNotNull(optString);
            if (StringUtils.isBlank(optString)) {
                optString = null;
            }
            if (optString != null) {
                int optInt = jSONObject2.optInt("p_t", -1);
                Integer valueOf = Integer.valueOf(optInt);
                if (optInt <= 0) {
                    valueOf = null;
                }
                if (valueOf != null) {
                    int intValue = valueOf.intValue();
                    // The empty suffix stands for the unsuffixed domain/ip pair and is added when
                    // either of them is non-blank. The linked set keeps first-seen order and drops
                    // repeats: domain2 and ip2 both give "2" once.
                    LinkedHashSet linkedHashSet = new LinkedHashSet();
                    String optString2 = jSONObject2.optString("domain");
                    ViewUtils.checkNotNullWithMessage(optString2, "optString(...)");
                    if (StringUtils.isBlank(optString2)) {
                        String optString3 = jSONObject2.optString("ip");
                        ViewUtils.checkNotNullWithMessage(optString3, "optString(...)");
                        if (!StringUtils.isBlank(optString3)) {
                            linkedHashSet.add("");
                        }
                    } else {
                        linkedHashSet.add("");
                    }
                    Pattern compile = Pattern.compile("^domain(\\d+)$");
                    ViewUtils.checkNotNullWithMessage(compile, "compile(...)");
                    Iterator keys = jSONObject2.keys();
                    while (keys.hasNext()) {
                        String str6 = (String) keys.next();
                        ViewUtils.checkNotNull(str6);
                        Matcher matcher = compile.matcher(str6);
                        ViewUtils.checkNotNullWithMessage(matcher, "matcher(...)");
                        RegexMatch regexMatch;
                        if (!matcher.matches()) {
                            regexMatch = null;
                        } else {
                            regexMatch = new RegexMatch(matcher, str6);
                        }
                        if (regexMatch != null) {
                            // Group 1 is the digits, so "domain12" gives "12". A bare "domain"
                            // does not match, which is why it is handled separately above.
                            linkedHashSet.add(((MatchGroups) regexMatch.groups()).get(1));
                        }
                    }
                    Pattern compile2 = Pattern.compile("^ip(\\d+)$");
                    ViewUtils.checkNotNullWithMessage(compile2, "compile(...)");
                    Iterator keys2 = jSONObject2.keys();
                    while (keys2.hasNext()) {
                        String str7 = (String) keys2.next();
                        ViewUtils.checkNotNull(str7);
                        Matcher matcher4 = compile2.matcher(str7);
                        ViewUtils.checkNotNullWithMessage(matcher4, "matcher(...)");
                        RegexMatch regexMatch2;
                        if (!matcher4.matches()) {
                            regexMatch2 = null;
                        } else {
                            regexMatch2 = new RegexMatch(matcher4, str7);
                        }
                        if (regexMatch2 != null) {
                            linkedHashSet.add(((MatchGroups) regexMatch2.groups()).get(1));
                        }
                    }
                    FileLogger fileLogger = FileLogger.INSTANCE;
                    Iterable iterable2 = linkedHashSet;
                    ArrayList arrayList3 = new ArrayList(CollectionHelper.collectionSizeOrDefault(iterable2, 10));
                    Iterator it3 = iterable2.iterator();
                    while (it3.hasNext()) {
                        // "primary" is only a display name for the empty suffix in the log.
                        String str8 = (String) it3.next();
                        if (str8.length() == 0) {
                            str8 = "primary";
                        }
                        arrayList3.add(str8);
                    }
                    fileLogger.d("ConnectionSettingsParser", "parseFlatServers: candidate suffixes from backend response = " + ListUtils.joinToString(arrayList3));
                    ArrayList arrayList4 = new ArrayList();
                    Iterator it4 = linkedHashSet.iterator();
                    while (it4.hasNext()) {
                        String str9 = (String) it4.next();
                        String str10 = str9.length() == 0 ? "primary" : str9;
                        if (str9.length() == 0) {
                            str2 = "domain";
                        } else {
                            str2 = "domain" + str9;
                        }
                        String str11 = str2;
                        if (str9.length() == 0) {
                            str3 = "ip";
                        } else {
                            str3 = "ip" + str9;
                        }
                        String str12 = str3;
                        // The per-slot o_pass key is optional. When absent, the slot gets an empty
                        // string.
                        String str13 = str9.length() == 0 ? "o_pass" : "o_pass" + str9;
                        String optString4 = jSONObject2.optString(str11);
                        ViewUtils.checkNotNull(optString4);
                        if (StringUtils.isBlank(optString4)) {
                            optString4 = null;
                        }
                        String optString5 = jSONObject2.optString(str12);
                        ViewUtils.checkNotNull(optString5);
                        if (StringUtils.isBlank(optString5)) {
                            optString5 = null;
                        }
                        // A slot is kept only when both its domain and ip are non-blank. A domain2
                        // without an ip2 drops slot 2 with a warning.
                        if (optString4 == null || optString5 == null) {
                            FileLogger fileLogger2 = FileLogger.INSTANCE;
                            String str14 = optString4 == null ? "MISSING" : "present";
                            String str15 = optString5 == null ? "MISSING" : "present";
                            StringBuilder append = new StringBuilder("parseFlatServers: DROPPED server slot '");
                            append.append(str10);
                            append.append("' - backend sent ");
                            append.append(str11);
                            append.append('=');
                            StringBuilderHelper.appendAll(append, str14, ", ", str12, "=");
                            append.append(str15);
                            append.append(" (need both to keep this server)");
                            fileLogger2.w("ConnectionSettingsParser", append.toString());
                            serverGroup = null;
                        } else {
                            String optString6 = jSONObject2.optString(str13);
                            if (optString6.length() == 0) {
                                optString6 = "";
                            }
                            serverGroup = new ServerGroup(optString4, optString5, optString6);
                        }
                        if (serverGroup != null) {
                            arrayList4.add(serverGroup);
                        }
                    }
                    FileLogger fileLogger3 = FileLogger.INSTANCE;
                    int size = arrayList4.size();
                    int size2 = linkedHashSet.size();
                    ArrayList arrayList5 = new ArrayList(CollectionHelper.collectionSizeOrDefault(arrayList4, 10));
                    for (ServerGroup serverGroup2 : (ArrayList<ServerGroup>) arrayList4) {
                        arrayList5.add(serverGroup2.ip);
                    }
                    appendAll = StringBuilderFactory.concat("parseFlatServers: kept ", size, "/", size2, " server slot(s), ips=");
                    appendAll.append(arrayList5);
                    fileLogger3.i("ConnectionSettingsParser", appendAll.toString());
                    // No kept slots means no flat config, and the trojan and hysteria blocks are
                    // tried instead.
                    ArrayList servers = arrayList4.isEmpty() ? null : arrayList4;
                    if (servers != null) {
                        String optString7 = jSONObject2.optString("sni");
                        if (optString7.length() == 0) {
                            // When sni is absent it defaults to the domain of the first kept
                            // server, which is the unsuffixed one when present.
                            optString7 = ((ServerGroup) ListUtils.first(servers)).domain;
                        }
                        String optString8 = jSONObject2.optString("pbk");
                        if (optString8.length() == 0) {
                            optString8 = "";
                        }
                        String optString9 = jSONObject2.optString("user");
                        String str16 = optString9.length() == 0 ? "" : optString9;
                        // Ports default to 443, 643 and 543. Zero or negative values are raised to
                        // 1, and no upper bound is applied.
                        int optInt2 = jSONObject2.optInt("p_h", 443);
                        if (optInt2 < 1) {
                            optInt2 = 1;
                        }
                        int optInt3 = jSONObject2.optInt("p_v", 643);
                        if (optInt3 < 1) {
                            optInt3 = 1;
                        }
                        int optInt4 = jSONObject2.optInt("p_vt", 543);
                        if (optInt4 < 1) {
                            optInt4 = 1;
                        }
                        // Argument order: servers, p_h, p_t, p_v, p_vt, pass, pbk, sni, user.
                        flatServerConfig = new FlatServerConfig(servers, optInt2, intValue, optInt3, optInt4, optString, optString8, optString7, str16);
                    } else {
                        flatServerConfig = null;
                    }
                } else {
                    flatServerConfig = null;
                }
            } else {
                flatServerConfig = null;
            }
            if (flatServerConfig != null) {
                // The stored raw form is always the chosen object wrapped in a one-element array,
                // whatever shape the input had.
                JSONArray jSONArray2 = new JSONArray();
                jSONArray2.put(jSONObject2);
                String jSONArray3 = jSONArray2.toString();
                ViewUtils.checkNotNullWithMessage(jSONArray3, "toString(...)");
                connectionInfo2 = new ConnectionInfo2(null, flatServerConfig, jSONArray3);
            } else {
                // A trojan server needs non-blank password, server and server_name plus a positive
                // port; otherwise it is left null.
                JSONObject optJSONObject = jSONObject2.optJSONObject("trojan");
                Hysteria2Server hysteriaServer = null;
                TrojanServer trojanServer2 = null;
                if (optJSONObject != null) {
                    String optString10 = optJSONObject.optString("password");
                    String optString11 = optJSONObject.optString("server");
                    String optString12 = optJSONObject.optString("server_name");
                    int optInt5 = optJSONObject.optInt("server_port", -1);
                    ViewUtils.checkNotNull(optString10);
                    if (!StringUtils.isBlank(optString10)) {
                        ViewUtils.checkNotNull(optString11);
                        if (!StringUtils.isBlank(optString11)) {
                            ViewUtils.checkNotNull(optString12);
                            if (!StringUtils.isBlank(optString12) && optInt5 > 0) {
                                trojanServer2 = new TrojanServer(optInt5, optString10, optString11, optString12);
                            }
                        }
                    }
                }
                TrojanServer trojanServer3 = trojanServer2;
                // A hysteria server needs all four strings non-blank and a positive port.
                JSONObject optJSONObject2 = jSONObject2.optJSONObject("hysteria");
                if (optJSONObject2 != null) {
                    String optString13 = optJSONObject2.optString("obf_password");
                    String optString14 = optJSONObject2.optString("password");
                    String optString15 = optJSONObject2.optString("server");
                    String optString16 = optJSONObject2.optString("server_name");
                    int optInt6 = optJSONObject2.optInt("server_port", -1);
                    ViewUtils.checkNotNull(optString13);
                    if (!StringUtils.isBlank(optString13)) {
                        ViewUtils.checkNotNull(optString14);
                        if (!StringUtils.isBlank(optString14)) {
                            ViewUtils.checkNotNull(optString15);
                            if (!StringUtils.isBlank(optString15)) {
                                ViewUtils.checkNotNull(optString16);
                                if (!StringUtils.isBlank(optString16) && optInt6 > 0) {
                                    hysteriaServer = new Hysteria2Server(optString13, optString14, optInt6, optString15, optString16);
                                }
                            }
                        }
                    }
                }
                connectionInfo2 = null;
                ProxyEndpoints proxyEndpoints = new ProxyEndpoints(trojanServer3, hysteriaServer);
                // The endpoints may hold just one of the two servers. A result is made only when
                // at least one exists.
                if (trojanServer3 != null || hysteriaServer != null) {
                    JSONArray jSONArray4 = new JSONArray();
                    jSONArray4.put(jSONObject2);
                    String jSONArray5 = jSONArray4.toString();
                    ViewUtils.checkNotNullWithMessage(jSONArray5, "toString(...)");
                    connectionInfo2 = new ConnectionInfo2(proxyEndpoints, null, jSONArray5);
                }
            }
        } else {
            connectionInfo2 = null;
        }
        // Both successes and nulls are cached, keyed by the trimmed text.
        cachedSettings = new CacheEntry(7, obj, connectionInfo2);
        return connectionInfo2;
    }

    /**
     * Any parse failure gives null. An empty array, or one whose first element is not an object,
     * also gives null.
     */
    public static JSONObject parseJsonArray(String s) {
        Object createFailure;
        try {
            createFailure = new JSONArray(s).optJSONObject(0);
        } catch (Throwable th) {
            createFailure = ResultKt.createFailure(th);
        }
        return createFailure instanceof ResultFailure ? null : (JSONObject) createFailure;
    }

    public static JSONObject parseJsonObject(String s) {
        Object obj;
        try {
            obj = new JSONObject(s);
        } catch (Throwable th) {
            obj = ResultKt.createFailure(th);
        }
        return obj instanceof ResultFailure ? null : (JSONObject) obj;
    }

    /**
     * Numeric nodes are rewrapped as their double value before validation. Anything else that
     * fails the check throws InvalidPriorityException.
     */
    public static PriorityNode toNode(Object value) {
        PriorityContext context = PriorityContext.DEFAULT_CONTEXT;
        PriorityNode node = NodeParser.parse(value, context);
        if (node instanceof PriorityNumber) {
            PriorityNumber priorityNumber = (PriorityNumber) node;
            node = new PriorityString(Double.valueOf(priorityNumber.value), context);
        }
        if (!isValidPriority(node)) {
            throw new InvalidPriorityException("Node contains invalid priority: Must be a string, double, ServerValue, or null");
        }
        return node;
    }
}
