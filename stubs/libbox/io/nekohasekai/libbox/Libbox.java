// Stand-in for the libbox engine (io.nekohasekai.libbox), which no registry serves. This part
// holds only the secure-API calls: the real engine speaks to the backend over UDP/443 and decodes
// access keys natively; the stand-in passes each call on to the backend stand-in over HTTPS on
// this machine and lets the backend, which issued them, read the access keys.
package io.nekohasekai.libbox;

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
import org.json.JSONObject;

public final class Libbox {
    private Libbox() {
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
