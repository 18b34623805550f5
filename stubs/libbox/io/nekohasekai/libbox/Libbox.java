// Stand-in for the libbox engine's entry points (the gomobile class Libbox), which no registry
// serves. It checks configs the way the engine decodes them, keeps the storage paths it is set up
// with, and hands out command clients. It carries no traffic. Its secure-API calls, which the real
// engine sends to the backend over UDP/443, go on to the backend stand-in over HTTPS on this
// machine, and the backend, which issued the access keys, reads them.
package io.nekohasekai.libbox;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class Libbox {
    public static final int CommandStatus = 1;

    private static volatile String workingPath;

    private Libbox() {
    }

    public static String version() {
        return "stand-in";
    }

    public static void setup(String basePath, String workingPath, String tempPath, boolean isTVOS) throws Exception {
        for (String path : new String[]{basePath, workingPath, tempPath}) {
            File dir = new File(path);
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new Exception("mkdir " + path + ": permission denied");
            }
        }
        Libbox.workingPath = workingPath;
    }

    public static void checkConfig(String config) throws Exception {
        decode(config);
    }

    public static CommandClient newCommandClient(CommandClientHandler handler, CommandClientOptions options) {
        return new CommandClient(handler, options);
    }

    public static void triggerGoPanic() {
        throw new RuntimeException("panic: triggered by platform");
    }

    /**
     * The parts the engine needs to run: inbounds, outbounds and route, unique outbound tags, and
     * every group member and the route's final outbound naming an existing outbound.
     */
    static JSONObject decode(String config) throws Exception {
        JSONObject root;
        try {
            root = new JSONObject(config);
        } catch (JSONException e) {
            throw new Exception("decode config: " + e.getMessage());
        }
        JSONArray inbounds = root.optJSONArray("inbounds");
        if (inbounds == null || inbounds.length() == 0) {
            throw new Exception("decode config: missing inbounds");
        }
        JSONArray outbounds = root.optJSONArray("outbounds");
        if (outbounds == null || outbounds.length() == 0) {
            throw new Exception("decode config: missing outbounds");
        }
        JSONObject route = root.optJSONObject("route");
        if (route == null) {
            throw new Exception("decode config: missing route");
        }
        Set<String> tags = new HashSet<>();
        for (int i = 0; i < outbounds.length(); i++) {
            String tag = outbounds.getJSONObject(i).optString("tag");
            if (!tags.add(tag)) {
                throw new Exception("initialize outbound[" + i + "]: duplicate outbound tag: " + tag);
            }
        }
        for (int i = 0; i < outbounds.length(); i++) {
            JSONObject outbound = outbounds.getJSONObject(i);
            String type = outbound.optString("type");
            if (!type.equals("selector") && !type.equals("urltest")) continue;
            JSONArray members = outbound.optJSONArray("outbounds");
            if (members == null || members.length() == 0) {
                throw new Exception("initialize outbound/" + type + "[" + outbound.optString("tag") + "]: missing tags");
            }
            for (int j = 0; j < members.length(); j++) {
                if (!tags.contains(members.getString(j))) {
                    throw new Exception("initialize outbound/" + type + "[" + outbound.optString("tag") + "]: outbound not found: " + members.getString(j));
                }
            }
        }
        String finalOutbound = route.optString("final");
        if (!finalOutbound.isEmpty() && !tags.contains(finalOutbound)) {
            throw new Exception("initialize router: default outbound not found: " + finalOutbound);
        }
        return root;
    }

    static String workingPath() {
        return workingPath;
    }

    /**
     * Sends method with its payload to the backend at address:port. network is the engine's
     * transport ("udp"); the stand-in always uses HTTPS over TCP.
     */
    public static SecureAPIResponse secureAPICall(String domain, String address, String network, long port,
                                                  String payload, String httpVersion, String method,
                                                  String body) throws Exception {
        String host = address.contains(":") ? "[" + address + "]" : address;
        String path = "/" + httpVersion + "/" + method;
        String requestBody = body == null || body.isEmpty() ? payload : body;
        Answer answer = post("https://" + host + ":" + port + path, requestBody, domain);
        if (answer.status != 200) {
            throw new Exception("secure API transport failed (" + answer.status + ")");
        }
        // The backend's status travels in the answer, as the engine's protocol carries it.
        JSONObject reply = new JSONObject(answer.body);
        return new SecureAPIResponse(reply.getInt("status"), reply.optString("body"));
    }

    /**
     * Returns the connection settings JSON an access key ("uuid:payload" or the payload alone)
     * stands for; throws when the backend does not know the key.
     */
    public static String secureAPIGetParamsFromSecretKey(String secretKey) throws Exception {
        Answer answer = post(apiDomain() + "/v6/params", secretKey, null);
        if (answer.status != 200) {
            throw new Exception("secure API: access key not accepted (" + answer.status + ")");
        }
        return answer.body;
    }

    /** Returns {"user": ..., "pass": ...} for the server at ip with public key pbk. */
    public static String secureAPIGetTGUserParams(String ip, String pbk) throws Exception {
        String request = "{\"ip\":\"" + ip + "\",\"pbk\":\"" + pbk + "\"}";
        Answer answer = post(apiDomain() + "/v6/tg-user-params", request, null);
        if (answer.status != 200) {
            throw new Exception("secure API: tg user params not available (" + answer.status + ")");
        }
        return answer.body;
    }

    /** The backend's base URL: the API domain the app reads from Remote Config. */
    private static String apiDomain() {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        String domain = config.getString("api_domain_v4").trim();
        if (domain.isEmpty()) {
            domain = config.getString("api_domain_tv").trim();
        }
        if (!domain.contains("://")) {
            domain = "https://" + domain;
        }
        return domain.endsWith("/") ? domain.substring(0, domain.length() - 1) : domain;
    }

    private static final class Answer {
        final int status;
        final String body;

        Answer(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private static Answer post(String url, String body, String domain) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (connection instanceof HttpsURLConnection) {
            // The trust store named by the javax.net.ssl properties at the time of the call.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, factory.getTrustManagers(), null);
            ((HttpsURLConnection) connection).setSSLSocketFactory(context.getSocketFactory());
        }
        connection.setConnectTimeout(4000);
        connection.setReadTimeout(10000);
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json");
        if (domain != null) {
            connection.setRequestProperty("X-Api-Domain", domain);
        }
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write((body == null ? "" : body).getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new Answer(status, in == null ? "" : read(in));
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
