/*
 * Maps an integer kind, fixed at construction, to one single-argument operation, so one class
 * serves as many different functions. invoke casts its argument to the type that kind expects. It
 * then either forwards the argument to an HTTP client, header, cookie or serialization helper, or
 * does the work inline. The inline work covers converting map entries between plain and
 * case-insensitive keys, formatting a probe result line, deactivating a semantics node,
 * hex-formatting a byte, and registering call hooks on a route plugin builder. An argument of the
 * wrong type for the kind throws ClassCastException.
 */
package unnamed

import com.sybeto.vpn.api.Client
import io.ktor.client.engine.cio.ConnectionFactory
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiationConfig
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.f
import io.ktor.client.request.g
import io.ktor.client.request.k
import io.ktor.client.request.l
import io.ktor.client.request.m
import io.ktor.client.request.n
import io.ktor.client.plugins.contentnegotiation.a as contentNegotiationA
import io.ktor.client.plugins.contentnegotiation.b as contentNegotiationB
import io.ktor.http.CookieDateParser
import io.ktor.http.HttpMethod
import io.ktor.http.cio.CIOHeaders
import io.ktor.http.cio.ConnectionOptions
import io.ktor.http.cio.internals.b as charsB
import io.ktor.serialization.Configuration
import io.ktor.serialization.ContentConverter

class ModuleDispatcher(private val kind: Int) : ValueFunction<Any?, Any?> {
    override fun invoke(owner: Any?): Any? {
        return when(kind) {
            // Kinds 0 to 5 each pass the request builder to a different io.ktor.client.request
            // helper and return its result.
            0 -> f(owner as HttpRequestBuilder)
            1 -> k(owner as HttpRequestBuilder)
            2 -> g(owner as HttpRequestBuilder)
            3 -> m(owner as HttpRequestBuilder)
            4 -> n(owner as HttpRequestBuilder)
            5 -> l(owner as HttpRequestBuilder)
            // applyUpdate is called with 0 as its second argument, and the branch returns Unit.
            6 -> {
                applyUpdate(owner as UpdateTarget, 0)
                Unit
            }
            7 -> CIOHeaders.c(owner as CharSequence)
            // This unwraps the CaseInsensitiveKey to its text and keeps the value, and branch 9
            // does the reverse, so the two convert an entry in each direction.
            8 -> {
                val entry = owner as Map.Entry<*, *>
                MapEntry((entry.key as CaseInsensitiveKey).text, entry.value)
            }
            9 -> {
                val entry = owner as Map.Entry<*, *>
                MapEntry(toCaseInsensitiveKey(entry.key as String), entry.value)
            }
            // Kinds 10 and 11 are the same pair of conversions for bare keys: 10 unwraps and 11
            // wraps.
            10 -> (owner as CaseInsensitiveKey).text
            11 -> toCaseInsensitiveKey(owner as String)
            12 -> charsB(owner as HttpMethod)
            13 -> {
                val entry = owner as Map.Entry<*, *>
                val key = entry.key as ProbeTarget
                val result = entry.value as ProbeResult
                // The layer tag is dns when the key isDns, and ip otherwise.
                val layer = if (key.isDns()) "dns" else "ip"
                val lp = result.detail
                val ms = result.elapsedMs
                val lpPart = if (lp == null) "" else ",$lp"
                if (result.ok) {
                    val host = key.label()
                    val ip = result.address ?: "-"
                    "${host}=OK($ip ${ms}ms,$layer$lpPart)"
                } else {
                    // A missing error becomes UnknownError, so a dns key at 30 ms with detail x
                    // gives h=FAIL(UnknownError 30ms,dns,x).
                    val err = result.error ?: "UnknownError"
                    val host = key.label()
                    "${host}=FAIL($err ${ms}ms,$layer$lpPart)"
                }
            }
            14 -> {
                // The same object is cast to both TreeNode and SemanticsParentNode, so it must
                // implement both. It is marked inactive before its owner node is invalidated, and
                // the branch returns false.
                val visNode = owner as TreeNode
                val parentNode = visNode as SemanticsParentNode
                parentNode.active = false
                requireOwnerNode(parentNode).invalidate()
                false
            }
            // This ignores its argument and returns Unit.
            15 -> Unit
            // Each byte becomes two lowercase, zero-padded hex digits: byte 10 gives 0a and byte
            // -1 gives ff.
            16 -> "%02x".format(owner as Byte)
            // Kinds 17 to 21 each forward one config object to a different Client configure
            // method.
            17 -> Client.configureClient(owner as ClientConfig)
            18 -> Client.configureLogging(owner as LoggingConfig)
            19 -> Client.configureTimeout(owner as HttpTimeoutConfig)
            20 -> Client.configureContentNegotiation(owner as ContentNegotiationConfig)
            21 -> Client.configureEngine(owner as EngineSettings)
            22 -> Configuration.a(owner as ContentConverter)
            23 -> ConnectionFactory.b(owner as ConnectionEntry)
            24 -> ConnectionOptions.b(owner as OptionToken)
            // Registers two hooks on the builder. A receive hook wraps a CallHandler built from
            // SettingsBlock(3, null, 5) in a ReceiveHandler, and a respond hook takes
            // CallHandler(4, null) directly.
            25 -> {
                val builder = owner as RoutePluginBuilder
                val settings = SettingsBlock(3, null, 5)
                val receiveHandler = CallHandler(settings, null)
                builder.onHook(
                    builder.receiveHooks,
                    CallPhases.receive,
                    "onCallReceive",
                    ReceiveHook.INSTANCE,
                    ReceiveHandler(receiveHandler, null),
                )
                @Suppress("UNUSED_VARIABLE")
                val defaultMode = HookDefaults.mode
                val respondHandler = CallHandler(4, null)
                // The respond hook goes to respondHooks under CallPhases.respond with the name
                // onCallRespond, mirroring the receive registration above.
                builder.onHook(
                    builder.respondHooks,
                    CallPhases.respond,
                    "onCallRespond",
                    RespondHook.INSTANCE,
                    respondHandler,
                )
                Unit
            }
            26 -> contentNegotiationB(owner as ContentNegotiationConfig.ConverterRegistration)
            27 -> contentNegotiationA(owner as TypeEntry)
            // Kind 28 and the else branch both pass a Char to CookieDateParser, and every kind
            // from 29 up reaches the else branch.
            28 -> CookieDateParser.e(owner as Char)
            else -> CookieDateParser.c(owner as Char)
        }
    }
}
