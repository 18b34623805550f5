/*
 * Turns either a sing-box JSON config or a single VLESS URI into a ProxyProfile. For JSON,
 * parseSingboxConfig takes the first usable vless outbound for the connection fields. It then
 * scans every outbound for a TLS server name from a trojan or hysteria2 entry, a hysteria2 obfs
 * password and socks credentials tagged info. parseVlessUri goes the other way: it Base64-decodes
 * the short_id query value and XORs it with the UUID's last dash segment to recover a domain, then
 * hashes host plus domain with MD5 for a secret. Both paths fill missing TLS fields with the same
 * fixed defaults and return null when required parts are absent.
 */
package unnamed;

import android.net.Uri;
import android.util.Base64;

import com.sybeto.vpn.utils.FileLogger;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProxyConfigParser {
    /**
     * Throws JSONException only when the text is not a JSON object; a missing outbounds array
     * yields null rather than an error, and so does the case where no vless outbound has both a
     * non-blank uuid and a non-blank server.
     */
    public static ProxyProfile parseSingboxConfig(String config) throws JSONException {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(config, "config");
        JSONArray outbounds = new JSONObject(config).optJSONArray("outbounds");
        if (outbounds != null) {
            int length = outbounds.length();
            // First pass: i walks the outbounds until a qualifying vless entry is found, and
            // reaching the end leaves vlessOutbound null.
            int i = 0;
            VlessOutbound vlessOutbound;
            while (true) {
                if (i >= length) {
                    vlessOutbound = null;
                    break;
                }
                // optJSONObject returns null for entries that are not objects, so such entries are
                // skipped instead of failing the parse.
                JSONObject outbound = outbounds.optJSONObject(i);
                if (outbound != null && kotlin.jvm.internal.Intrinsics.areEqual(outbound.optString("type"), "vless")) {
                    String uuid = outbound.optString("uuid");
                    String server = outbound.optString("server");
                    kotlin.jvm.internal.Intrinsics.checkNotNull(uuid);
                    if (!kotlin.text.StringsKt.isBlank(uuid)) {
                        kotlin.jvm.internal.Intrinsics.checkNotNull(server);
                        if (!kotlin.text.StringsKt.isBlank(server)) {
                            JSONObject tls = outbound.optJSONObject("tls");
                            JSONObject reality = tls != null ? tls.optJSONObject("reality") : null;
                            // Security is reality only when tls.reality.enabled is true; a reality
                            // block that is absent or disabled gives tls.
                            String security = (reality == null || !reality.optBoolean("enabled", false)) ? "tls" : "reality";
                            // A missing server_port falls back to 443.
                            int port = outbound.optInt("server_port", 443);
                            // Each TLS field starts at a fixed default and is replaced only by a
                            // non-blank config value; for example, a tls object without
                            // server_name keeps this sni.
                            String sni = "yahoo.com";
                            if (tls != null) {
                                String serverName = tls.optString("server_name");
                                if (serverName != null && !kotlin.text.StringsKt.isBlank(serverName)) {
                                    sni = serverName;
                                }
                            }
                            String publicKey = "ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw";
                            if (reality != null) {
                                String realityKey = reality.optString("public_key");
                                if (realityKey != null && !kotlin.text.StringsKt.isBlank(realityKey)) {
                                    publicKey = realityKey;
                                }
                            }
                            String fingerprint = "chrome";
                            if (tls != null) {
                                JSONObject utls = tls.optJSONObject("utls");
                                if (utls != null) {
                                    String utlsFingerprint = utls.optString("fingerprint");
                                    if (utlsFingerprint != null && !kotlin.text.StringsKt.isBlank(utlsFingerprint)) {
                                        fingerprint = utlsFingerprint;
                                    }
                                }
                            }
                            // The first qualifying vless outbound wins, and the break means later
                            // vless entries are never examined.
                            vlessOutbound = new VlessOutbound(uuid, server, port, sni, publicKey, fingerprint, security);
                            break;
                        }
                    }
                }
                i++;
            }
            if (vlessOutbound == null) {
                return null;
            }
            String server = vlessOutbound.server;
            String uuid = vlessOutbound.uuid;
            String tlsServerName = null;
            String obfsPassword = null;
            String socksUsername = null;
            String socksPassword = null;
            // Second pass over every outbound, including those before the chosen vless entry. For
            // the TLS name and the obfs password the first non-blank value is kept, because each
            // is only assigned while still null. The socks credentials are overwritten by each
            // socks outbound tagged info, so the last such entry wins.
            for (int j = 0; j < length; j++) {
                JSONObject outbound = outbounds.optJSONObject(j);
                if (outbound != null) {
                    String type = outbound.optString("type");
                    if (type != null) {
                        // The hashCode comparisons only pick a branch; each branch still compares
                        // the string with equals, so a different type with a colliding hash is
                        // ignored.
                        int hashCode = type.hashCode();
                        if (hashCode != -865292602) {
                            if (hashCode != -463551909) {
                                if (hashCode == 109610287 && type.equals("socks") && kotlin.jvm.internal.Intrinsics.areEqual(outbound.optString("tag"), "info")) {
                                    String username = outbound.optString("username");
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(username);
                                    socksUsername = kotlin.text.StringsKt.isBlank(username) ? null : username;
                                    String password = outbound.optString("password");
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(password);
                                    socksPassword = kotlin.text.StringsKt.isBlank(password) ? null : password;
                                }
                            } else if (type.equals("hysteria2")) {
                                if (tlsServerName == null) {
                                    JSONObject tls = outbound.optJSONObject("tls");
                                    String serverName = tls != null ? tls.optString("server_name") : null;
                                    if (serverName != null && !kotlin.text.StringsKt.isBlank(serverName)) {
                                        tlsServerName = serverName;
                                    } else {
                                        tlsServerName = null;
                                    }
                                }
                            }
                        } else if (type.equals("trojan") && tlsServerName == null) {
                            JSONObject tls = outbound.optJSONObject("tls");
                            String serverName = tls != null ? tls.optString("server_name") : null;
                            if (serverName != null && !kotlin.text.StringsKt.isBlank(serverName)) {
                                tlsServerName = serverName;
                            } else {
                                tlsServerName = null;
                            }
                        }
                    }
                    // This check sits outside the switch above, so one hysteria2 outbound can
                    // supply both its TLS server name and its obfs password in the same iteration.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(outbound.optString("type"), "hysteria2") && obfsPassword == null) {
                        JSONObject obfs = outbound.optJSONObject("obfs");
                        String obfsValue = obfs != null ? obfs.optString("password") : null;
                        if (obfsValue != null && !kotlin.text.StringsKt.isBlank(obfsValue)) {
                            obfsPassword = obfsValue;
                        } else {
                            obfsPassword = null;
                        }
                    }
                }
            }
            // The TLS server name is XOR-ed with the last UUID segment and Base64-encoded
            String encodedServerName;
            String uuidLastPart;
            // substringAfterLast returns the whole uuid when it has no dash; for example, uuid
            // a-b-c1d2 gives the key c1d2. With a blank key or no TLS name, the encoded name stays
            // null.
            if (tlsServerName != null && !kotlin.text.StringsKt.isBlank(uuidLastPart = kotlin.text.StringsKt.substringAfterLast(uuid, '-', uuid))) {
                Charset charset = java.nio.charset.StandardCharsets.UTF_8;
                byte[] bytes = tlsServerName.getBytes(charset);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                byte[] keyBytes = uuidLastPart.getBytes(charset);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(keyBytes, "getBytes(...)");
                // Flag 2 is Base64.NO_WRAP, so the encoded text carries no line breaks.
                encodedServerName = Base64.encodeToString(ProxyConfigs.xorBytes(bytes, keyBytes), 2);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(encodedServerName, "encodeToString(...)");
            } else {
                encodedServerName = null;
            }
            // The link is rebuilt from the parsed parts rather than taken from the input; the
            // encoded server name goes into the same argument position that parseVlessUri fills
            // with short_id.
            String link = KeyParser.buildLink(uuid, server, encodedServerName, socksUsername, socksPassword, false, false);
            // Unlike parseVlessUri, the last flag is always true here. The plain TLS name and obfs
            // password occupy the positions that parseVlessUri fills with the decrypted domain and
            // the MD5 secret.
            ProxyProfile proxyProfile = new ProxyProfile(link, uuid, server, vlessOutbound.port, vlessOutbound.sni, vlessOutbound.publicKey, vlessOutbound.fingerprint, vlessOutbound.security, encodedServerName, socksUsername, socksPassword, tlsServerName, obfsPassword, true);
            return proxyProfile;
        }
        // Reached when the JSON has no outbounds array.
        return null;
    }

    /**
     * Requires a URI with user info, used as the UUID, and a host; without either it returns null.
     * The input is trimmed first so that surrounding whitespace does not disturb Uri parsing.
     */
    public static ProxyProfile parseVlessUri(String rawKey) {
        // secret starts empty and stays empty if the MD5 step fails; it is set to null when no
        // domain is recovered.
        String secret = "";
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(rawKey, "rawKey");
        String link = kotlin.text.StringsKt.trim((CharSequence) rawKey).toString();
        Uri uri = Uri.parse(link);
        String userInfo = uri.getUserInfo();
        if (userInfo != null) {
            String host = uri.getHost();
            if (host != null) {
                // Uri.getPort returns -1 when no port is given, which falls back to 443.
                int port = uri.getPort() > 0 ? uri.getPort() : 443;
                String security = uri.getQueryParameter("security");
                if (security == null) {
                    // Unlike the JSON path, a missing security parameter means reality here.
                    security = "reality";
                }
                String shortId = uri.getQueryParameter("short_id");
                // parseKey reads the full trimmed link, and its enabled flag later decides whether
                // the link is rebuilt.
                KeyInfo keyInfo = KeyParser.parseKey(link);
                String domain = null;
                if (shortId != null) {
                    try {
                        // This is the same key as in the JSON path: the text after the last dash
                        // of the UUID, or the whole user info when it has no dash.
                        String uuidLastPart = kotlin.text.StringsKt.substringAfterLast(userInfo, '-', userInfo);
                        if (uuidLastPart.length() == 0) {
                            FileLogger.INSTANCE.e("decryptDomainFromShortId", new Exception("UUID has no last part"));
                        } else {
                            // Surrounding whitespace and any trailing = are stripped so that the
                            // padding can be recomputed from the length alone.
                            String normalized = kotlin.text.StringsKt.trimEnd(kotlin.text.StringsKt.trim((CharSequence) shortId).toString(), '=');
                            // Restore the Base64 padding; a remainder of 1 cannot be valid
                            int remainder = normalized.length() % 4;
                            // For example, a 6-character value leaves remainder 2 and becomes 8
                            // characters with ==, while a 5-character value leaves remainder 1 and
                            // is rejected.
                            if (remainder != 0) {
                                if (remainder == 2) {
                                    normalized = normalized + "==";
                                } else if (remainder == 3) {
                                    normalized = normalized + "=";
                                } else {
                                    normalized = null;
                                }
                            }
                            if (normalized == null) {
                                FileLogger.INSTANCE.e("decryptDomainFromShortId", new Exception("Invalid Base64 padding for short_id"));
                            } else {
                                FileLogger fileLogger = FileLogger.INSTANCE;
                                int shortIdLength = shortId.length();
                                int normalizedLength = normalized.length();
                                fileLogger.d("decryptDomainFromShortId", "Attempting to decrypt short_id (length: " + shortIdLength + ", normalized: " + normalizedLength + ")");
                                String decrypted;
                                try {
                                    // A decode failure is logged and rethrown here, then caught by
                                    // the outer handler, which leaves domain null.
                                    byte[] decoded = Base64.decode(normalized, 2);
                                    kotlin.jvm.internal.Intrinsics.checkNotNull(decoded);
                                    Charset charset = java.nio.charset.StandardCharsets.UTF_8;
                                    byte[] keyBytes = uuidLastPart.getBytes(charset);
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(keyBytes, "getBytes(...)");
                                    decrypted = new String(ProxyConfigs.xorBytes(decoded, keyBytes), charset);
                                } catch (Exception e) {
                                    FileLogger.INSTANCE.e("decryptXorBase64: EXCEPTION", e);
                                    throw e;
                                }
                                fileLogger.d("decryptDomainFromShortId", "Successfully decrypted domain: " + decrypted);
                                domain = decrypted;
                            }
                        }
                    } catch (Exception e) {
                        FileLogger.INSTANCE.e("decryptDomainFromShortId", new Exception("Failed to decrypt domain from short_id"));
                        domain = null;
                    }
                }
                if (domain != null) {
                    // On failure the secret stays empty
                    try {
                        // The hash input is the host followed directly by the domain; for example,
                        // host ab and domain cd give abcd.
                        String source = host.concat(domain);
                        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                        byte[] sourceBytes = source.getBytes(java.nio.charset.StandardCharsets.UTF_8);
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(sourceBytes, "getBytes(...)");
                        byte[] digest = messageDigest.digest(sourceBytes);
                        kotlin.jvm.internal.Intrinsics.checkNotNull(digest);
                        StringBuilder hex = new StringBuilder();
                        for (byte b : digest) {
                            // Each digest byte becomes exactly two lowercase hex digits, negative
                            // bytes included, so the 16-byte MD5 digest yields 32 characters.
                            hex.append(String.format("%02x", b));
                        }
                        secret = hex.toString();
                    } catch (Exception e) {
                        FileLogger.INSTANCE.e("calculateSecret", new Exception("Failed to calculate secret"));
                    }
                } else {
                    secret = null;
                }
                // When enabled, the trimmed input link is replaced by one built from the UUID, the
                // host, the raw short_id and the four parsed key values.
                if (keyInfo.enabled) {
                    link = KeyParser.buildLink(userInfo, host, shortId, keyInfo.value1, keyInfo.value2, keyInfo.value3, keyInfo.value4);
                }
                // sni, pbk and fp fall back to the same defaults as the JSON path only when
                // absent; a parameter present with an empty value is kept as the empty string.
                String sni = uri.getQueryParameter("sni");
                if (sni == null) {
                    sni = "yahoo.com";
                }
                String publicKey = uri.getQueryParameter("pbk");
                if (publicKey == null) {
                    publicKey = "ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw";
                }
                String fingerprint = uri.getQueryParameter("fp");
                ProxyProfile proxyProfile = new ProxyProfile(link, userInfo, host, port, sni, publicKey, fingerprint == null ? "chrome" : fingerprint, security, shortId, keyInfo.value1, keyInfo.value2, domain, secret, keyInfo.enabled);
                return proxyProfile;
            }
        }
        // Reached when the URI has no user info or no host.
        return null;
    }
}
