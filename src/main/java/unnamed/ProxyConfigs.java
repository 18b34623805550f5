/*
 * Builds one outbound proxy entry as a JSON object from connection fields, reads a bundled JSON
 * config template from app assets, maps integer codes to shader tile modes, and XORs byte arrays
 * with a repeating key. These are independent static helpers that share no state. Only
 * buildOutbound branches on input: "tls" gives a TLS-only entry, "reality" gives an entry with a
 * reality block, and any other security value throws.
 */
package unnamed;

import android.graphics.Shader;
import android.os.Build;
import android.util.Base64;

import com.sybeto.vpn.App;
import com.sybeto.vpn.utils.FileLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProxyConfigs {

    /**
     * A null security string fails at the first equals call with NullPointerException, because
     * equals is called on it directly.
     */
    public static final JSONObject buildOutbound(String credential, int port, String server,
            String serverName, String publicKey, String fingerprint, String security,
            String shortId, String type) throws JSONException {

        String typeValue = type;
        JSONObject proxy;
        // The tls branch always writes type trojan and ignores the type argument, and a null
        // credential becomes an empty password.
        if (security.equals("tls"))
        {
            proxy = new JSONObject();
            proxy.put("type", "trojan");
            proxy.put("tag", "proxy");
            proxy.put("server", server);
            proxy.put("server_port", port);

            proxy.put("password", credential == null ? "" : credential);
            JSONObject tls = new JSONObject();
            tls.put("enabled", true);
            tls.put("insecure", false);
            tls.put("server_name", serverName);
            JSONObject utls = new JSONObject();
            utls.put("enabled", true);
            utls.put("fingerprint", fingerprint);
            tls.put("utls", utls);
            proxy.put("tls", tls);
        } else
        {
            // Any security value other than tls or reality ends here with IllegalStateException,
            // before any JSON has been built.
            if (!security.equals("reality"))
                throw new IllegalStateException((new StringBuilder("Unsupported security: ")).append(security).toString().toString());
            JSONObject proxy1 = new JSONObject();
            // A null type defaults to vless. Only the exact value trojan switches the credential
            // from a uuid plus an empty flow to a password.
            proxy1.put("type", type == null ? "vless" : typeValue);
            proxy1.put("tag", "proxy");
            proxy1.put("server", server);
            proxy1.put("server_port", port);
            if ("trojan".equals(type))
            {
                proxy1.put("password", credential);
            } else
            {
                proxy1.put("uuid", credential);
                proxy1.put("flow", "");
            }
            JSONObject tls1 = new JSONObject();
            tls1.put("enabled", true);
            tls1.put("insecure", false);
            tls1.put("server_name", serverName);
            JSONObject utls1 = new JSONObject();
            utls1.put("enabled", true);
            utls1.put("fingerprint", fingerprint);
            tls1.put("utls", utls1);
            JSONObject reality = new JSONObject();
            reality.put("enabled", true);
            reality.put("public_key", publicKey);
            // The short id arrives as base64 and is sent as hex of at most 8 bytes
            String shortIdHex = "";
            // A null or empty shortId skips conversion, leaving short_id as an empty string.
            if (shortId != null && shortId.length() != 0) {
                try {
                    byte[] bytes;
                    // Standard base64 is tried first and the URL-safe alphabet only if that
                    // throws. If both fail, the outer catch logs the error and short_id stays
                    // empty.
                    try {
                        bytes = Base64.decode(shortId, Base64.DEFAULT);
                    } catch (Exception ignored) {
                        bytes = Base64.decode(shortId, Base64.URL_SAFE);
                    }
                    // Only the first 8 bytes are kept, so 12 decoded bytes become 8 bytes and 16
                    // hex characters.
                    if (bytes.length > 8) {
                        FileLogger.INSTANCE.w("convertShortIdToHex", "Short_id too long (" + bytes.length + " bytes), truncating to 8 bytes");
                        List<Byte> truncated = new ArrayList<>(8);
                        int count = 0;
                        for (byte b : bytes) {
                            truncated.add(b);
                            if (++count == 8) break;
                        }
                        bytes = kotlin.collections.CollectionsKt.toByteArray(truncated);
                    }
                    StringBuilder hexBuilder = new StringBuilder();
                    // Each byte becomes two lowercase unsigned hex digits, so bytes 0x0a and 0xff
                    // give "0aff".
                    for (byte b : bytes) hexBuilder.append(String.format("%02x", b));
                    String hex = hexBuilder.toString();
                    FileLogger.INSTANCE.d("convertShortIdToHex", "Converted short_id to hex: " + hex.length() + " chars (" + bytes.length + " bytes)");
                    shortIdHex = hex;
                } catch (Exception e) {
                    FileLogger.INSTANCE.e("convertShortIdToHex", new Exception("Failed to convert short_id"));
                    shortIdHex = "";
                }
            }
            reality.put("short_id", shortIdHex);
            tls1.put("reality", reality);
            proxy1.put("tls", tls1);
            proxy = proxy1;
        }
        return proxy;

    }

    public static final String readConfigTemplate() throws IOException {
        // Closing the BufferedReader in try-with-resources also closes the wrapped reader and
        // asset stream. The whole file is returned as one UTF-8 string.
        InputStream is = AppContextProvider.INSTANCE.get().getAssets().open("config_template.json");
        InputStreamReader reader = new InputStreamReader(is, StandardCharsets.UTF_8);
        String text;
        try (BufferedReader bufferedReader = new BufferedReader(reader, 8192)) {
            text = kotlin.io.TextStreamsKt.readText(bufferedReader);
        }
        return text;
    }

    public static final Shader.TileMode toTileMode(int mode) {
        if (mode == 0) return Shader.TileMode.CLAMP;
        if (mode == 1) return Shader.TileMode.REPEAT;
        if (mode == 2) return Shader.TileMode.MIRROR;
        // Mode 3 maps to DECAL only on SDK 31 and up. Older levels, and any code outside 0 to 3,
        // get CLAMP.
        if (mode == 3) {
            return Build.VERSION.SDK_INT >= 31 ? Shader.TileMode.DECAL : Shader.TileMode.CLAMP;
        }
        return Shader.TileMode.CLAMP;
    }

    public static final byte[] xorBytes(byte[] data, byte[] key) {
        // With an empty key, i % key.length would divide by zero, so an unchanged copy of the data
        // is returned instead.
        if (key.length == 0) {
            byte[] copied = Arrays.copyOf(data, data.length);
                return copied;
        }
        byte[] result = new byte[data.length];
        int length = data.length;

        // The key repeats cyclically: with 5 data bytes and a 2-byte key, key indices 0,1,0,1,0
        // are used, and the output is as long as the data.
        for (int i = 0; i < length; i++) {
            result[i] = (byte) (data[i] ^ key[i % key.length]);
        }
        return result;
    }
}
