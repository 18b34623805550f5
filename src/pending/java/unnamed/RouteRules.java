/*
 * Holds small path and assertion helpers plus applyDotBlock, which edits a parsed JSON routing
 * config in place. applyDotBlock returns a PatchError unless the config has a route section and an
 * outbound tagged direct, and unless no rule already matches port 853. It then builds the rules to
 * add: a reject rule for port 853 limited to the normalised address ranges of the first tun
 * inbound, and a rule that always sends TCP port 853 through direct. These are spliced into the
 * rules array after the first hijack-dns rule, and the rebuilt array replaces the old one.
 */
package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class RouteRules {

    /**
     * Throws AssertionError only when condition is false, and formats the template only in that
     * case. Because this is a plain throw, it runs whether or not JVM assertions are enabled.
     */
    public static void hardAssert(String template, Object[] args, boolean condition) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: ".concat(String.format(template, args)));
        }
    }

    /**
     * Join a list of path elements with a slash separator
     */
    public static String joinPath(List<String> pathElements) {
        // An empty list yields the root "/", but a non-empty list gets no leading slash, so ["a",
        // "b"] gives "a/b".
        if (pathElements.isEmpty()) {
            return "/";
        }
        StringBuilder result = new StringBuilder();
        boolean isFirst = true;
        for (String element : pathElements) {
            if (!isFirst) {
                result.append("/");
            }
            result.append(element);
            isFirst = false;
        }
        return result.toString();
    }

    /**
     * Split a path string on the '/' character.
     *
     * @param path The path string to split.
     * @return A list of the non-empty path elements.
     */
    public static ArrayList<String> splitPath(String path) {
        ArrayList<String> result = new ArrayList<>();
        // Limit -1 keeps trailing empty strings, and the loop then drops them along with those
        // from leading or doubled slashes, so "/a//b/" gives [a, b].
        String[] components = path.split("/", -1);

        for (int i = 0; i < components.length; i++) {
            if (!components[i].isEmpty()) {
                result.add(components[i]);
            }
        }

        return result;
    }

    public static PatchResult applyDotBlock(JSONObject config) throws IOException, JSONException {
        JSONObject route = config.optJSONObject("route");
        if (route == null) {
            return new PatchError("no route section");
        }

        JSONArray rules = route.optJSONArray("rules");
        // The new empty rules array is stored in route before the outbound checks run, so the
        // config is changed even when a later check returns a PatchError.
        if (rules == null) {
            rules = new JSONArray();
            route.put("rules", rules);
        }

        JSONArray outbounds = config.optJSONArray("outbounds");
        if (outbounds == null) {
            return new PatchError("no 'direct' outbound");
        }

        boolean hasDirectOutbound = false;
        for (int i = 0; i < outbounds.length(); i++) {
            JSONObject outbound = outbounds.optJSONObject(i);

            // Entries that are not objects give a null tag and are skipped; only an outbound whose
            // tag equals direct counts.
            String tag = outbound != null ? outbound.optString("tag") : null;
            if (ViewUtils.equalsNullSafe(tag, "direct")) {
                hasDirectOutbound = true;
                break;
            }
        }
        if (!hasDirectOutbound) {
            return new PatchError("no 'direct' outbound");
        }

        // нашли direct а теперь ищем наш правило чтоб его не 2 раза создать
        boolean ruleAlreadyExists = false;
        for (int i = 0; i < rules.length(); i++) {
            JSONObject rule = rules.optJSONObject(i);
            if (rule != null) {
                // A rule counts as existing when its port is a Number whose intValue is 853, or an
                // array with an item that reads as 853. optInt gives -1 for array items it cannot
                // read as numbers, so those never match. A port of any other type is not examined.
                Object port = rule.opt("port");
                if (port instanceof Number) {
                    if (((Number) port).intValue() == 853) {
                        ruleAlreadyExists = true;
                        break;
                    }
                } else if (port instanceof JSONArray) {
                    JSONArray ports = (JSONArray) port;
                    for (int j = 0; j < ports.length(); j++) {
                        if (ports.optInt(j, -1) == 853) {
                            ruleAlreadyExists = true;
                            break;
                        }
                    }
                    if (ruleAlreadyExists)
                        break;
                }
            }
        }
        if (ruleAlreadyExists) {
            return new PatchError("config already routes port 853");
        }

        List<JSONObject> newRules = new ArrayList<JSONObject>();

        JSONArray inbounds = config.optJSONArray("inbounds");
        if (inbounds != null) {
            for (int i = 0; i < inbounds.length(); i++) {
                JSONObject inbound = inbounds.optJSONObject(i);
                // Only the first inbound of type tun is used: the loop breaks after it, even when
                // it yields no ranges.
                if (inbound != null && ViewUtils.equalsNullSafe(inbound.optString("type"), "tun")) {
                    List<String> cidrs = new ArrayList<>();
                    // Addresses may sit under any of these three keys, each holding either one
                    // string or an array; blank array items are skipped.
                    for (String key : (List<String>) CollectionHelper.listOf(new String[]{"address", "inet4_address",
                            "inet6_address"})) {
                        {
                            Object value = inbound.opt(key);
                            if (value instanceof String) {
                                cidrs.add((String) value);
                            } else if (value instanceof JSONArray) {
                                JSONArray arr = (JSONArray) value;
                                for (int j = 0, n = arr.length(); j < n; j++) {
                                    String item = arr.optString(j);
                                    ViewUtils.checkNotNull(item);
                                    if (StringUtils.isBlank(item)) {
                                        item = null;
                                    }
                                    String nonEmpty = item;
                                    if (nonEmpty != null) {
                                        cidrs.add(nonEmpty);
                                    }
                                }
                            }
                        }
                    }
                    List<String> result = new ArrayList<>();
                    for (String cidr : cidrs) {
                        String normalized = null;
                        ViewUtils.checkNotNullParameter(cidr, "cidr");
                        // Each entry is split at its first slash into address text and prefix
                        // text, both trimmed. An entry whose prefix text is not an integer is
                        // dropped.
                        String ipStr =
                                StringUtils.trim(StringUtils.substringBefore(cidr, '/'))
                                        .toString();
                        String prefixStr =
                                StringUtils.trim(StringUtils.substringAfter('/', cidr, ""))
                                        .toString();

                        Integer prefix = StringsKtCompat.toIntOrNull(prefixStr);
                        if (prefix != null) {
                            boolean isV6 = StringUtils.contains(ipStr, ':');
                            byte[] addr = null;
                            if (isV6) {
                                boolean isLegalIpV6 = true;
                                for (int j = 0, n = ipStr.length(); j < n; j++) {
                                    char c = ipStr.charAt(j);
                                    if (!('0' <= c && c < ':') &&
                                            !('a' <= c && c < 'g') &&
                                            !('A' <= c && c < 'G') &&
                                            c != ':' && c != '.') {
                                        isLegalIpV6 = false;
                                        break;
                                    }
                                }
                                if (isLegalIpV6) {
                                    Object value;
                                    try {
                                        value = InetAddress.getByName(ipStr).getAddress();
                                    } catch (Throwable thr) {
                                        value = Failures.create(thr);
                                    }
                                    addr = ((byte[]) (value instanceof FailureMarker ? null : value));
                                    if (addr == null || addr.length != 16) {
                                        addr = null;
                                    }
                                }
                            } else {
                                List<String> parts = StringUtils.split(ipStr, new char[]{'.'});
                                if (parts.size() == 4) {
                                    List<Number> nums = new ArrayList<>(CollectionHelper.collectionSizeOrDefault(parts, 10));
                                    for (String part : parts) {
                                        Number value = StringsKtCompat.toIntOrNull(part);
                                        if (value == null) {
                                            nums = null;
                                            break;
                                        } else {
                                            int intValue = value.intValue();
                                            {
                                                Number valueCopy = value;
                                                if (!(0 <= intValue && intValue < 256)) {
                                                    valueCopy = null;
                                                }
                                                value = valueCopy;
                                            }
                                            if (value == null) {
                                                nums = null;
                                                break;
                                            } else {
                                                nums.add(value);
                                            }
                                        }
                                    }
                                    if (nums != null) {
                                        byte[] result2 = new byte[4];
                                        for (int j = 0; j < 4; j++) {
                                            // The cast keeps the low eight bits, so 200 is stored
                                            // as -56; new BigInteger(1, addr) below reads the
                                            // bytes back as unsigned.
                                            result2[j] = (byte) nums.get(j).intValue();
                                        }
                                        addr = result2;
                                    }
                                }
                            }
                            if (addr != null) {
                                int bitLen = addr.length * 8;
                                if (prefix >= 0 && prefix <= bitLen) {
                                    BigInteger mask =
                                            BigInteger.ONE
                                                    .shiftLeft(prefix)
                                                    .subtract(BigInteger.ONE)
                                                    .shiftLeft(bitLen - prefix);
                                    BigInteger maskedInt =
                                            new BigInteger(1, addr).and(mask);
                                    // Each byte is taken from its position with shiftRight, and
                                    // the cast keeps its low eight bits, so leading zero bytes are
                                    // kept at full length.
                                    addr = new byte[addr.length];
                                    for (int j = 0; j < addr.length; j++) {
                                        addr[j] =
                                                (byte)
                                                        maskedInt
                                                                .shiftRight((addr.length - 1 - j) * 8)
                                                                .intValue();
                                    }
                                    // IPv6 uses InetAddress's uncompressed text form, so
                                    // fd00::1/64 becomes fd00:0:0:0:0:0:0:0/64. IPv4 bytes are
                                    // joined with dots, and the prefix is appended in both cases.
                                    normalized =
                                            (isV6 ? InetAddress.getByAddress(addr).getHostAddress() : ArrayHelper.joinToString(addr, ".", new MultiLambda3(23), 30))
                                                    + "/"
                                                    + prefix;
                                } else {
                                    normalized = null;
                                }
                            } else {
                                normalized = null;
                            }
                        } else {
                            normalized = null;
                        }
                        if (normalized != null) {
                            result.add(normalized);
                        }
                    }
                    Collection<String> tunCIDRs = ListUtils.toList(result);

                    if (!tunCIDRs.isEmpty()) {
                        JSONObject rule = new JSONObject();
                        // The reject rule is added only when at least one range survived
                        // normalisation, and it lists those masked ranges under ip_cidr.
                        rule.put("ip_cidr", new JSONArray(tunCIDRs));
                        rule.put("port", 853);
                        rule.put("action", "reject");
                        rule.put("method", "default");
                        newRules.add(rule);
                    }
                    break;
                }
            }
        }


        // TCP traffic to port 853 goes out through the direct outbound
        JSONObject naivePortRule = new JSONObject();
        naivePortRule.put("network", "tcp");
        naivePortRule.put("port", 853);
        naivePortRule.put("outbound", "direct");
        // This rule is added on every successful patch, so one or two rules get inserted.
        newRules.add(naivePortRule);

        // Only the action field is compared; entries that are not objects give a null action and
        // are skipped.
        int insertIdx = 0;
        for (int i = 0; i < rules.length(); i++) {
            String action = rules.optJSONObject(i) != null ? rules.optJSONObject(i).optString("action") : null;
            if (ViewUtils.equalsNullSafe(action, "hijack-dns")) {
                insertIdx = i + 1;
                break;
            }
        }

        JSONArray newArray = new JSONArray();

        // the new rules go right after the first "hijack-dns" rule, or first if there is none
        for (int i = 0, index = 0; i < rules.length(); i++) {
            // New rules are written just before the original rule at insertIdx, so [A, hijack, B]
            // gives insertIdx 2 and the result [A, hijack, new rules, B].
            if (index == insertIdx) {
                for (JSONObject newRule : newRules) {
                    newArray.put(newRule);
                }
            }
            newArray.put(rules.opt(i));
            index++;
        }

        // When hijack-dns is the last rule, or the array is empty, the loop never reaches
        // insertIdx, so the new rules are appended here.
        if (insertIdx >= rules.length()) {
            for (JSONObject newRule : newRules) {
                newArray.put(newRule);
            }
        }

        route.put("rules", newArray);
        return PatchSuccess.INSTANCE;
    }
}
