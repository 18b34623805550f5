/*
 * Parses backend settings text into a ConnectionInfo and remembers the last input together with
 * its result. The text is first reduced to one JSONObject by trying several JSON shapes in turn.
 * That object is read as a flat set of numbered server slots, and only if that fails as nested
 * "trojan" and "hysteria" blocks. Whichever form succeeds, the chosen object is re-serialised as a
 * one-element JSON array and stored next to the parsed configuration. Blank text, text with no
 * parseable JSON, or an object matching neither form gives null.
 */
package unnamed;

import com.sybeto.vpn.utils.FileLogger;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns settings text from the backend into a ConnectionInfo. It accepts a flat server format,
 * falling back to trojan and hysteria blocks.
 */
public abstract class ConnectionSettingsParser {
    /**
     * Single-entry cache of the last trimmed input and its result. It is read once into a local so
     * the key compared and the value returned come from the same pair. A null result is cached
     * too, so repeating unparseable text skips reparsing. Each write replaces the whole pair, and
     * concurrent callers simply overwrite each other's entry.
     */
    public static volatile AbstractMap.SimpleImmutableEntry<String, ConnectionInfo> cachedSettings;

    /**
     * Null or whitespace-only text returns null without touching the cache. Any other outcome is
     * cached under the trimmed text, so inputs that differ only in surrounding whitespace share
     * one entry.
     */
    public static ConnectionInfo parseSettings(String str) {
        ServerGroup flatServerConfig;
        ServerEntry serverGroup;
        ConnectionInfo connectionInfo2;
        String str2;
        String str3;
        StringBuilder appendAll;
        String obj = str != null ? str.trim() : null;
        if (obj == null) {
            obj = "";
        }
        if (obj.length() == 0) {
            return null;
        }
        AbstractMap.SimpleImmutableEntry<String, ConnectionInfo> cacheEntry = cachedSettings;
        if (cacheEntry != null && cacheEntry.getKey().equals(obj)) {
            return cacheEntry.getValue();
        }
        // The whole text is tried first as an array, whose first element counts only if it is an
        // object, and then as a single object.
        JSONObject jSONObject2 = parseJsonArray(obj);
        if (jSONObject2 == null) {
            jSONObject2 = parseJsonObject(obj);
            if (jSONObject2 == null) {
                // Fall back to the outermost bracketed fragment, then to any single line that parses.
                int indexOf = obj.indexOf('[');
                int lastIndexOf = obj.lastIndexOf(']');
                // For text like log: [{...}] done, the slice from the first '[' to the last ']' is
                // parsed. A missing bracket, or a last ']' that does not come after the first '[',
                // skips this step and moves on to the braces.
                if (indexOf < 0 || lastIndexOf <= indexOf || (jSONObject2 = parseJsonArray(obj.substring(indexOf, lastIndexOf + 1))) == null) {
                    int indexOf2 = obj.indexOf('{');
                    int lastIndexOf2 = obj.lastIndexOf('}');
                    if (indexOf2 < 0 || lastIndexOf2 <= indexOf2) {
                        jSONObject2 = null;
                    } else {
                        jSONObject2 = parseJsonObject(obj.substring(indexOf2, lastIndexOf2 + 1));
                    }
                    if (jSONObject2 == null) {
                        // Last resort: the text is split on CRLF, LF or CR, each line is trimmed
                        // and blank lines are dropped. The first line that parses as an array or
                        // an object wins, and if none does the object stays null.
                        Iterable<String> linesCompat = Arrays.asList(obj.split("\\r\\n|\\n|\\r"));
                        ArrayList arrayList = new ArrayList(10);
                        Iterator it = linesCompat.iterator();
                        while (it.hasNext()) {
                            arrayList.add(((String) it.next()).trim());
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
            // The flat format needs a non-blank "pass" and a positive "p_t". Without either,
            // control falls through to the trojan and hysteria blocks. optString yields an empty
            // string for an absent key, so a missing value and a blank one are treated alike.
            String optString = jSONObject2.optString("pass");
            if (optString.trim().isEmpty()) {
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
                    // Slot suffixes are kept in first-seen order without duplicates. The empty
                    // suffix stands for the unnumbered domain/ip pair and comes first when either
                    // of them is non-blank. Digits from domainN keys follow, then those from ipN
                    // keys, in the object's key order. Example: keys domain, ip, domain2, ip2, ip3
                    // give suffixes "", "2", "3". A key like domain02 gives "02", which is a
                    // separate slot from "2".
                    LinkedHashSet linkedHashSet = new LinkedHashSet();
                    String optString2 = jSONObject2.optString("domain");
                    if (optString2.trim().isEmpty()) {
                        String optString3 = jSONObject2.optString("ip");
                        if (!optString3.trim().isEmpty()) {
                            linkedHashSet.add("");
                        }
                    } else {
                        linkedHashSet.add("");
                    }
                    Pattern compile = Pattern.compile("^domain(\\d+)$");
                    Iterator keys = jSONObject2.keys();
                    while (keys.hasNext()) {
                        String str6 = (String) keys.next();
                        Matcher matcher = compile.matcher(str6);
                        if (matcher.matches()) {
                            linkedHashSet.add(matcher.group(1));
                        }
                    }
                    Pattern compile2 = Pattern.compile("^ip(\\d+)$");
                    Iterator keys2 = jSONObject2.keys();
                    while (keys2.hasNext()) {
                        String str7 = (String) keys2.next();
                        Matcher matcher4 = compile2.matcher(str7);
                        if (matcher4.matches()) {
                            linkedHashSet.add(matcher4.group(1));
                        }
                    }
                    // Only the log line shows the empty suffix as primary; the set itself keeps
                    // the empty string.
                    FileLogger fileLogger = FileLogger.INSTANCE;
                    Iterable iterable2 = linkedHashSet;
                    ArrayList<String> arrayList3 = new ArrayList<>();
                    Iterator it3 = iterable2.iterator();
                    while (it3.hasNext()) {
                        String str8 = (String) it3.next();
                        if (str8.length() == 0) {
                            str8 = "primary";
                        }
                        arrayList3.add(str8);
                    }
                    fileLogger.d("ConnectionSettingsParser", "parseFlatServers: candidate suffixes from backend response = " + String.join(", ", arrayList3));
                    // A slot yields a ServerEntry only when both its domain and ip values are
                    // non-blank, while its o_pass value may be empty. In the example above, slot 3
                    // has ip3 but no domain3, so it is logged as dropped and 2 of the 3 slots are
                    // kept.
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
                        String str13 = str9.length() == 0 ? "o_pass" : "o_pass" + str9;
                        String optString4 = jSONObject2.optString(str11);
                        if (optString4.trim().isEmpty()) {
                            optString4 = null;
                        }
                        String optString5 = jSONObject2.optString(str12);
                        if (optString5.trim().isEmpty()) {
                            optString5 = null;
                        }
                        if (optString4 == null || optString5 == null) {
                            FileLogger fileLogger2 = FileLogger.INSTANCE;
                            String str14 = optString4 == null ? "MISSING" : "present";
                            String str15 = optString5 == null ? "MISSING" : "present";
                            StringBuilder append = new StringBuilder("parseFlatServers: DROPPED server slot '");
                            append.append(str10);
                            append.append("' - backend sent ");
                            append.append(str11);
                            append.append('=');
                            append.append(str14).append(", ").append(str12).append("=");
                            append.append(str15);
                            append.append(" (need both to keep this server)");
                            fileLogger2.w("ConnectionSettingsParser", append.toString());
                            serverGroup = null;
                        } else {
                            String optString6 = jSONObject2.optString(str13);
                            if (optString6.length() == 0) {
                                optString6 = "";
                            }
                            serverGroup = new ServerEntry(optString4, optString5, optString6);
                        }
                        if (serverGroup != null) {
                            arrayList4.add(serverGroup);
                        }
                    }
                    FileLogger fileLogger3 = FileLogger.INSTANCE;
                    int size = arrayList4.size();
                    int size2 = linkedHashSet.size();
                    ArrayList arrayList5 = new ArrayList();
                    for (ServerEntry serverGroup2 : (ArrayList<ServerEntry>) arrayList4) {
                        arrayList5.add(serverGroup2.host);
                    }
                    // Reports kept slots against candidate slots, for example kept 2/3, followed
                    // by the host of each kept entry.
                    appendAll = new StringBuilder("parseFlatServers: kept ").append(size).append("/").append(size2).append(" server slot(s), ips=");
                    appendAll.append(arrayList5);
                    fileLogger3.i("ConnectionSettingsParser", appendAll.toString());
                    // An empty server list rejects the flat format, just like a missing pass or
                    // p_t.
                    ArrayList servers = arrayList4.isEmpty() ? null : arrayList4;
                    if (servers != null) {
                        // A missing "sni" falls back to the serverName of the first kept server,
                        // so the slot order above decides which server supplies it.
                        String optString7 = jSONObject2.optString("sni");
                        if (optString7.length() == 0) {
                            optString7 = ((ServerEntry) servers.get(0)).serverName;
                        }
                        String optString8 = jSONObject2.optString("pbk");
                        if (optString8.length() == 0) {
                            optString8 = "";
                        }
                        String optString9 = jSONObject2.optString("user");
                        String str16 = optString9.length() == 0 ? "" : optString9;
                        // Absent ports default to 443, 643 and 543, and a zero or negative value
                        // is raised to 1.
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
                        flatServerConfig = new ServerGroup(servers, optInt2, intValue, optInt3, optInt4, optString, optString8, optString7, str16);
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
                // The matched object is wrapped in a one-element array and stored as text. An
                // object that arrived bare, or was cut out of a larger text, is therefore kept in
                // array form.
                JSONArray jSONArray2 = new JSONArray();
                jSONArray2.put(jSONObject2);
                String jSONArray3 = jSONArray2.toString();
                connectionInfo2 = new ConnectionInfo(null, flatServerConfig, jSONArray3);
            } else {
                // The trojan block is used only with a non-blank password, server and server_name
                // and a positive server_port; otherwise it counts as absent.
                JSONObject optJSONObject = jSONObject2.optJSONObject("trojan");
                Hysteria2Server hysteriaServer = null;
                TrojanServer trojanServer2 = null;
                if (optJSONObject != null) {
                    String optString10 = optJSONObject.optString("password");
                    String optString11 = optJSONObject.optString("server");
                    String optString12 = optJSONObject.optString("server_name");
                    int optInt5 = optJSONObject.optInt("server_port", -1);
                    if (!optString10.trim().isEmpty()) {
                        if (!optString11.trim().isEmpty()) {
                            if (!optString12.trim().isEmpty() && optInt5 > 0) {
                                trojanServer2 = new TrojanServer(optInt5, optString10, optString11, optString12);
                            }
                        }
                    }
                }
                TrojanServer trojanServer3 = trojanServer2;
                // The hysteria block has the same requirements and additionally needs a non-blank
                // obf_password.
                JSONObject optJSONObject2 = jSONObject2.optJSONObject("hysteria");
                if (optJSONObject2 != null) {
                    String optString13 = optJSONObject2.optString("obf_password");
                    String optString14 = optJSONObject2.optString("password");
                    String optString15 = optJSONObject2.optString("server");
                    String optString16 = optJSONObject2.optString("server_name");
                    int optInt6 = optJSONObject2.optInt("server_port", -1);
                    if (!optString13.trim().isEmpty()) {
                        if (!optString14.trim().isEmpty()) {
                            if (!optString15.trim().isEmpty()) {
                                if (!optString16.trim().isEmpty() && optInt6 > 0) {
                                    hysteriaServer = new Hysteria2Server(optString13, optString14, optInt6, optString15, optString16);
                                }
                            }
                        }
                    }
                }
                connectionInfo2 = null;
                ProxyEndpoints proxyEndpoints = new ProxyEndpoints(trojanServer3, hysteriaServer);
                // Either endpoint alone is enough. With neither, the result stays null even though
                // a ProxyEndpoints was built.
                if (trojanServer3 != null || hysteriaServer != null) {
                    JSONArray jSONArray4 = new JSONArray();
                    jSONArray4.put(jSONObject2);
                    String jSONArray5 = jSONArray4.toString();
                    connectionInfo2 = new ConnectionInfo(proxyEndpoints, null, jSONArray5);
                }
            }
        } else {
            connectionInfo2 = null;
        }
        // Stored even when the result is null, so the same unusable text returns null straight
        // from the cache next time.
        cachedSettings = new AbstractMap.SimpleImmutableEntry<>(obj, connectionInfo2);
        return connectionInfo2;
    }

    /**
     * Only the first element of a JSON array is returned, and only if it is an object. An empty
     * array, a non-object first element or any parse failure gives null, and later elements are
     * ignored.
     */
    public static JSONObject parseJsonArray(String s) {
        try {
            return new JSONArray(s).optJSONObject(0);
        } catch (Throwable th) {
            return null;
        }
    }

    /**
     * Returns null instead of throwing when the text is not a single JSON object.
     */
    public static JSONObject parseJsonObject(String s) {
        try {
            return new JSONObject(s);
        } catch (Throwable th) {
            return null;
        }
    }

}
