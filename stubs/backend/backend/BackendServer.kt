// Stand-in for the VPN service's backend API, which can't be had here: a small HTTPS server on
// 127.0.0.1 with its own store of keys. It answers the HTTP API the app calls (GET /health,
// /status, /config, /invite, /links, /update) and the secure API's methods (key, new-key, ref),
// which the libbox stand-in passes on to it, from that store. Whoever starts it (a test, the
// start command) fills the store and points the app at it through the settings the app reads.
package backend

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.KeyStore
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

class BackendServer(private val port: Int = 443) {

    /**
     * One subscription: the secret the user enters (the uuid or a 5-digit code), its uuid, the
     * connection settings the secure API hands out for it, the sing-box config /config returns,
     * and its invite code. A frozen key (balance too low) gets code 103.
     */
    class Key(
        val secret: String,
        val uuid: String,
        val connectionSettings: String,
        val config: String = "",
        val inviteCode: String = "",
        @Volatile var frozen: Boolean = false,
    )

    private val keys = ConcurrentHashMap<String, Key>()
    private val accessPayloads = ConcurrentHashMap<String, Key>()
    private val requestCounts = ConcurrentHashMap<String, AtomicInteger>()
    private val random = SecureRandom()
    private var server: HttpsServer? = null

    /** GET /health answers 200 while true, 503 otherwise. */
    @Volatile var healthy: Boolean = true

    /** Requests a secret may make before it gets 429; 0 = no limit. */
    @Volatile var requestLimit: Int = 0

    /** What GET /links lists: short name to URL. */
    @Volatile var links: Map<String, String> = emptyMap()

    /** The API domain the app is pointed at (Remote Config api_domain_v4 / api_domain_tv). */
    val domain: String get() = if (port == 443) "https://127.0.0.1" else "https://127.0.0.1:$port"

    /** Adds a key to the store and returns the access key "<uuid>:<payload>" issued for it. */
    fun addKey(key: Key): String {
        keys[key.secret] = key
        keys[key.uuid] = key
        return issueAccessKey(key)
    }

    private fun issueAccessKey(key: Key): String {
        val bytes = ByteArray(24).also { random.nextBytes(it) }
        val payload = Base64.getEncoder().encodeToString(bytes)
        accessPayloads[payload] = key
        return "${key.uuid}:$payload"
    }

    fun start(): BackendServer {
        val tls = Tls.context()
        val httpsServer = HttpsServer.create(InetSocketAddress("127.0.0.1", port), 0)
        httpsServer.httpsConfigurator = HttpsConfigurator(tls)
        httpsServer.createContext("/") { exchange ->
            try {
                handle(exchange)
            } catch (e: Exception) {
                reply(exchange, 500, """{"status":"Failed"}""")
            } finally {
                exchange.close()
            }
        }
        httpsServer.start()
        server = httpsServer
        return this
    }

    /** Points the app at this server: the API domains it reads and the secure API's address. */
    fun pointAppHere() {
        val remote = FirebaseRemoteConfig.getInstance()
        remote.setRemoteValue("api_domain_v4", domain)
        remote.setRemoteValue("api_domain_tv", domain)
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val query = query(exchange.requestURI.rawQuery)
        when {
            path.startsWith("/v6/") -> handleSecure(exchange, path.removePrefix("/v6/"))
            path == "/health" -> reply(exchange, if (healthy) 200 else 503, if (healthy) "ok" else "unavailable")
            path == "/status" -> reply(exchange, 200, """{"status":"ok"}""")
            path == "/links" -> reply(exchange, 200, buildJsonObject {
                put("links", buildJsonArray {
                    links.forEach { (short, url) -> add(buildJsonObject { put("short", short); put("url", url) }) }
                })
            }.toString())
            path == "/config" || path == "/invite" || path == "/update" -> {
                val (code, key) = lookup(query["secret"])
                if (key == null) {
                    val status = if (code == 103) "balance_too_low" else "Failed"
                    return reply(exchange, code, """{"status":"$status"}""")
                }
                val body = when (path) {
                    "/config" -> buildJsonObject { put("config", key.config); put("status", "active") }
                    "/invite" -> buildJsonObject { put("inviteCode", key.inviteCode) }
                    else -> buildJsonObject { put("status", "updated") }
                }
                reply(exchange, 200, body.toString())
            }
            else -> reply(exchange, 404, """{"status":"Failed"}""")
        }
    }

    /** The secure API: the answer's own status and body travel inside an HTTP 200. */
    private fun handleSecure(exchange: HttpExchange, method: String) {
        val request = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        when (method) {
            "params" -> {
                // An access key is "<uuid>:<payload>" or the payload alone.
                val payload = request.trim().substringAfter(':')
                val key = accessPayloads[payload]
                return if (key == null) reply(exchange, 404, "") else reply(exchange, 200, key.connectionSettings)
            }
            "tg-user-params" -> {
                val params = parse(request)
                val settings = keys.values.firstNotNullOfOrNull { key ->
                    parse(key.connectionSettings.trim().removePrefix("[").removeSuffix("]"))
                        .takeIf { it["ip"] == params["ip"] && it["pbk"] == params["pbk"] }
                }
                return if (settings == null) {
                    reply(exchange, 404, "")
                } else {
                    reply(exchange, 200, buildJsonObject {
                        put("user", settings["user"].orEmpty())
                        put("pass", settings["pass"].orEmpty())
                    }.toString())
                }
            }
        }
        val params = parse(request)
        val (code, key) = lookup(if (method == "key") params["secret"] else params["uuid"])
        val body = when {
            key == null -> ""
            method == "key" -> buildJsonObject { put("key", issueAccessKey(key)) }.toString()
            method == "new-key" -> buildJsonObject { put("key", issueAccessKey(key)) }.toString()
            method == "ref" -> buildJsonObject { put("invite_code", key.inviteCode); put("uuid", key.uuid) }.toString()
            else -> ""
        }
        val status = if (key != null && body.isEmpty()) 404 else code
        reply(exchange, 200, buildJsonObject { put("status", status); put("body", body) }.toString())
    }

    /** 400 for a malformed secret, 404 for an unknown one, 429 over the limit, 103 when frozen. */
    private fun lookup(secret: String?): Pair<Int, Key?> {
        if (secret.isNullOrBlank() || !secret.matches(Regex("[A-Za-z0-9_-]+"))) return 400 to null
        val count = requestCounts.getOrPut(secret) { AtomicInteger() }.incrementAndGet()
        if (requestLimit in 1 until count) return 429 to null
        val key = keys[secret] ?: return 404 to null
        if (key.frozen) return 103 to null
        return 200 to key
    }

    private fun parse(json: String): Map<String, String> = runCatching {
        Json.parseToJsonElement(json).jsonObject.mapValues { (_, value) ->
            (value as? JsonPrimitive)?.contentOrNull.orEmpty()
        }
    }.getOrDefault(emptyMap())

    private fun query(raw: String?): Map<String, String> =
        raw.orEmpty().split('&').filter { it.contains('=') }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }

    private fun reply(exchange: HttpExchange, code: Int, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json")
        // One request per connection, so no client keeps a connection to a stopped server.
        exchange.responseHeaders.add("Connection", "close")
        exchange.sendResponseHeaders(code, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) exchange.responseBody.use { it.write(bytes) }
    }

    /**
     * The server's certificate (for 127.0.0.1), made once with the JDK's keytool; the JVM's trust
     * store is pointed at it, so the app's clients on this machine trust the server.
     */
    private object Tls {
        private const val PASSWORD = "backend"
        private val store: File by lazy {
            val dir = File(System.getProperty("java.io.tmpdir"), "backend-standin-" + ProcessHandle.current().pid())
            dir.mkdirs()
            val file = File(dir, "backend.p12")
            if (!file.exists()) {
                val keytool = File(System.getProperty("java.home"), "bin/keytool").path
                val process = ProcessBuilder(
                    keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keysize", "2048",
                    "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1,dns:localhost", "-validity", "30",
                    "-storetype", "PKCS12", "-keystore", file.path, "-storepass", PASSWORD, "-keypass", PASSWORD,
                ).redirectErrorStream(true).start()
                val output = process.inputStream.readBytes().toString(Charsets.UTF_8)
                check(process.waitFor() == 0) { "keytool failed: $output" }
            }
            System.setProperty("javax.net.ssl.trustStore", file.path)
            System.setProperty("javax.net.ssl.trustStorePassword", PASSWORD)
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
            file
        }

        fun context(): SSLContext {
            val keyStore = KeyStore.getInstance("PKCS12")
            store.inputStream().use { keyStore.load(it, PASSWORD.toCharArray()) }
            val keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm())
                .apply { init(keyStore, PASSWORD.toCharArray()) }
            return SSLContext.getInstance("TLS").apply { init(keyManagers.keyManagers, null, null) }
        }
    }
}
