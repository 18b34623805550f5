/*
 * Turns user input (five-digit codes, vless or trojan links, and uuid-prefixed encrypted keys)
 * into stored VPN connection settings, and fetches keys and invite codes through a Libbox-backed
 * secure API. handleKey cleans and classifies the input. Codes go through
 * requestAndApplyKeyBySecret to handleEncryptedAccessKey, which decodes the payload and hands it
 * to applyConnectionSettings or applyFlatConnectionSettings. Links go through
 * handleVlessOrTrojanKey and applySettings. Every apply path writes fields into the shared
 * VpnSettingsRepository first, then invalidates the config cache, builds and saves a config,
 * force-saves and syncs the analytics identity; the config is built from those fields, so that
 * order must hold. The invite code (ref) is fetched inline for links and on the class's own
 * coroutine scope for decoded profiles.
 */
package unnamed

import com.sybeto.vpn.App
import com.sybeto.vpn.api.Result
import com.sybeto.vpn.bg.BoxService
import com.sybeto.vpn.usecase.ConfigManagerUseCase
import com.sybeto.vpn.usecase.ValidateKeyUseCase
import com.sybeto.vpn.utils.FileLogger
import com.sybeto.vpn.utils.vpn.VpnSettingsRepository
import io.nekohasekai.libbox.Libbox
import java.net.URI
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class KeyHandlerUseCase @Inject constructor(
        private val validateKeyUseCase: ValidateKeyUseCase,
        private val configManager: ConfigManagerUseCase,
        private val settings: VpnSettingsRepository,
        private val normalizer: ProxyConfigParser,
        private val configProvider: ConfigProvider,
        private val publicIpUseCase: PublicIpUseCase,
        private val analyticsTracker: AnalyticsTracker,
        private val secureApiTransport: SecureApiTransport,
) {
    /**
     * SupervisorJob keeps one failed ensureRefSaved coroutine from cancelling the others. Nothing
     * in this class cancels the scope, so a launched ref fetch keeps running after the apply call
     * has already returned.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Only gates the LIBBOX_TEST log lines, which record payload and config lengths but not their
     * contents.
     */
    private val debugEnabled = true
    /**
     * Fallback pbk for the synthesized vless key. The nested-endpoint profile shape always uses
     * it, and the flat shape uses it only when its own pbk is blank.
     */
    private val realityPublicKey = "ckRcueERkPqqjZABwxqni_J_Nbb70Q6k5fEEUAjoImw"
    /**
     * Anchored 8-4-4-4-12 hex pattern with either letter case; looksLikeUuid trims before
     * matching.
     */
    private val uuidPattern =
            Regex("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$")
    /**
     * Group 1 is the uuid and group 2 is everything after the colon that follows it. Since '.'
     * stops at line breaks, the payload must be a single line, which stripPasteArtifacts ensures.
     * Example: "<uuid>:abc" gives group 2 "abc".
     */
    private val uuidPrefixedPattern =
            Regex(
                    "^([0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}):(.+)$"
            )
    /**
     * Removed anywhere in the input, not just at the ends. Plain spaces are not in the set, so
     * inner spaces survive until normalizeEncryptedPayload turns them into '+'.
     */
    private val invisibleChars =
            setOf(
                    '\n',
                    '\r',
                    '\t',
                    '\u200B',
                    '\u200C',
                    '\u200D',
                    '\uFEFF',
            )

    /**
     * Order is strip, then try the vless and trojan URL extractors, then fall back to the cleaned
     * text. Any exception from an extractor also falls back to the cleaned text. A 5-digit code,
     * a vless or trojan link and a value of the form <uuid>:<payload> are applied, and every other
     * non-empty input returns 400.
     */
    suspend fun handleKey(rawKey: String): Result<String> =
            withContext(Dispatchers.IO) {
                // Captured before cleaning so the log can compare raw and cleaned lengths without
                // writing the key itself.
                val rawLength = rawKey.length
                val cleaned = stripPasteArtifacts(rawKey)
                // A URL found inside pasted text wins; when both extractors return null, or either
                // one throws, the cleaned text itself is classified.
                val normalized =
                        runCatching {
                                    validateKeyUseCase.extractVlessUrl(cleaned)
                                            ?: validateKeyUseCase.extractTrojanUrl(cleaned)
                                                    ?: cleaned
                                }
                                .getOrDefault(cleaned)

                FileLogger.d(
                        "handleKey",
                        "Input: rawLength=$rawLength, cleanedLength=${cleaned.length}",
                )

                // Branch order decides the route: "12345" goes to the code path before any prefix
                // test, and only values starting directly with a uuid followed by ':' reach the
                // encrypted branch.
                when {
                    normalized.isEmpty() -> {
                        FileLogger.w("handleKey", "Invalid input: empty key")
                        Result.ErrorResult(400)
                    }

                    validateKeyUseCase.isFiveDigitCode(normalized) -> handleFiveDigitCode(normalized)

                    normalized.startsWith("vless://") || normalized.startsWith("trojan://") ->
                        handleVlessOrTrojanKey(normalized)

                    // Detection needs the trimmed value to begin with the uuid itself;
                    // normalizeEncryptedAccessKey runs only after this branch is chosen.
                    isEncryptedAccessKey(normalized) -> {
                        FileLogger.d("handleKey", "Detected encrypted access key payload")
                        handleEncryptedAccessKey(normalized)
                    }

                    else -> {
                        FileLogger.w("handleKey", "Unsupported key format")
                        Result.ErrorResult(400, "Unsupported key format")
                    }
                }
            }

    suspend fun handleDeviceId(): Result<String> =
            withContext(Dispatchers.IO) {
                // The value returned on success comes from settings, not from the stored
                // connection settings.
                val deviceId = settings.deviceId
                // The hint is only used to choose between the two 400 details below; it is never
                // returned.
                val hint = settings.connectionSettings?.loadConfig()?.deviceId?.takeIf { it.isNotBlank() }

                when {
                    // Checked first, so a bound device gets 409 even when a deviceId is stored.
                    settings.hasDeviceIdOwnership -> {
                        FileLogger.i(
                            "handleDeviceId",
                            "Ignoring QR deviceId for device already bound to uuid=${maskSecret(settings.uuid.orEmpty())}",
                        )
                        Result.ErrorResult(409, "device_already_bound")
                    }

                    !deviceId.isNullOrBlank() -> {
                        FileLogger.d(
                            "handleDeviceId",
                            "Using deviceId from QR: ${redact(deviceId)}",
                        )
                        Result.SuccessResult(deviceId)
                    }

                    // Neither a deviceId nor a hint gives missing_device_reference; a hint without
                    // a deviceId gives device_not_found.
                    hint.isNullOrBlank() -> Result.ErrorResult(400, "missing_device_reference")

                    else -> Result.ErrorResult(400, "device_not_found")
                }
            }

    private suspend fun applyConnectionSettings(
            uuid: String,
            sourceKey: String,
            connectionSettingsJson: String,
    ): Result<String> {
        // A payload the parser rejects stops here before any setting is touched.
        val parsed =
                ConnectionSettingsParser.parseSettings(connectionSettingsJson)
                        ?: return Result.ErrorResult(406, "INVALID_CONNECTION_SETTINGS")

        // A flat server group takes priority over the nested proxy endpoints whenever the parser
        // yields one.
        val flat = parsed.serverGroup
        if (flat != null) {
            return applyFlatConnectionSettings(
                uuid = uuid,
                sourceKey = sourceKey,
                normalizedJson = parsed.raw,
                flat = flat,
            )
        }

        val endpoints =
                parsed.proxyEndpoints
                        ?: return Result.ErrorResult(406, "EMPTY_CONNECTION_SETTINGS")
        val trojan = endpoints.trojanServer
        val hysteria = endpoints.hysteriaServer
        if (trojan == null && hysteria == null) {
            return Result.ErrorResult(406, "EMPTY_CONNECTION_SETTINGS")
        }

        // Trojan values are preferred; the check above guarantees at least one of the two
        // endpoints exists.
        val host = trojan?.host ?: hysteria?.host!!
        // Example: trojan absent and hysteria port null gives 443.
        val port = trojan?.port ?: hysteria?.port ?: 443
        val sni = trojan?.serverName ?: hysteria?.serverName ?: "yahoo.com"
        // The nested shape carries no public key of its own, so the fixed one is always used.
        val publicKey = realityPublicKey

        // Masking: a uuid of at most 8 characters logs as "***"; a 36-character uuid logs as its
        // first 4 and last 4 characters around "...".
        FileLogger.i(
            "applyConnectionSettings",
            "Applying profile connection_settings: uuid=${if (uuid.length <= 8) "***" else uuid.take(4) + "..." + uuid.takeLast(4)}, sourceKeyLength=${sourceKey.length}, server=$host, port=$port, trojanPresent=${trojan != null}, hysteriaPresent=${hysteria != null}",
        )

        // The stored key is a synthesized vless link, not sourceKey; sourceKey appears only as a
        // length in the log.
        settings.key = buildOwnedVlessKey(
            uuid = uuid,
            host = host,
            port = port,
            sni = sni,
            publicKey = publicKey,
        )
        settings.uuid = uuid
        // Marks the key as owned. handleVlessOrTrojanKey reads this flag from parsed links to
        // decide whether to fetch a ref.
        settings.keyIsOurs = true
        settings.ip = host
        settings.port = port
        settings.sni = sni
        settings.pbk = publicKey
        settings.fp = "chrome"
        settings.security = "tls"
        // This shape carries no shortId or user id, so values left from an earlier profile are
        // cleared.
        settings.shortId = null
        settings.userId = null
        // Keeps an existing deviceId and only replaces null with an empty string.
        settings.deviceId = settings.deviceId ?: ""
        settings.domain = sni
        // Becomes null when there is no hysteria endpoint, clearing any earlier secret.
        settings.secret = hysteria?.obfsPassword
        // The raw JSON is stored so that a later flat apply can compare server lists against it.
        settings.connectionSettings = parsed.raw
        // Must come after the field writes and before buildConfig, so the built config reflects
        // the new fields.
        settings.invalidateConfigCache()

        // Any failure here, including the cast, is only logged; the method still returns success.
        runCatching { configManager.saveConfig((configProvider as VpnConfigProvider).buildConfig(), uuid) }
            .onFailure { FileLogger.e("applyConnectionSettings", "Failed to build config: ${it.message}") }
        // Runs in the background after this method moves on. It does nothing when a ref is already
        // stored, which clearKey resets to null.
        scope.launch {
            ensureRefSaved(uuid)
        }
        // Runs right after the launch, so it can persist before the background ref arrives;
        // ensureRefSaved does not force-save on its own.
        settings.forceSave()
        analyticsTracker.syncIdentity()
        FileLogger.i(
            "applyConnectionSettings",
            "Saved profile connection_settings: uuid=${maskSecret(settings.uuid.orEmpty())}, ip=${settings.ip}, port=${settings.port}, cacheSecret=${maskSecret(uuid)}",
        )
        // The success value is the uuid taken from the key, not from settings.
        return Result.SuccessResult(uuid)
    }

    private suspend fun applyFlatConnectionSettings(
            uuid: String,
            sourceKey: String,
            normalizedJson: String,
            flat: ServerGroup,
    ): Result<String> {
        // A blank pbk in the group falls back to the fixed public key.
        val publicKey = flat.pbk.takeIf { it.isNotBlank() } ?: realityPublicKey
        // The first server is treated as primary; the list must be non-empty here, or first()
        // throws.
        val host = flat.servers.first().host
        // Only the trojan port goes into the key; the hysteria and vless ports appear only in the
        // log.
        val port = flat.trojanPort
        val sni = flat.sni
        val userId = flat.user

        FileLogger.i(
            "applyFlatConnectionSettings",
            "Applying flat connection_settings: uuid=${if (uuid.length <= 8) "***" else uuid.take(4) + "..." + uuid.takeLast(4)}, sourceKeyLength=${sourceKey.length}, ip=$host, ports=t:${flat.trojanPort}/h:${flat.hysteriaPort}/v:${flat.vlessPort}/vt:${flat.vlessTlsPort}, userPresent=${userId.isNotBlank()}, oPassPresent=${flat.servers.first().obfsPassword.isNotBlank()}, serverCount=${flat.servers.size}, allServerIps=${flat.servers.map { it.host }}",
        )

        // Must run before connectionSettings is overwritten below, because it compares against the
        // previously stored JSON.
        resetMultiServerStateIfServerListChanged(flat)

        settings.key = buildOwnedVlessKey(
            uuid = uuid,
            host = host,
            port = port,
            sni = sni,
            publicKey = publicKey,
        )
        settings.uuid = uuid
        settings.keyIsOurs = true
        settings.ip = flat.servers.first().host
        settings.port = port
        settings.sni = sni
        settings.pbk = publicKey
        settings.fp = "chrome"
        settings.security = "tls"
        settings.shortId = null
        // The domain comes from the first server's serverName, while sni comes from the group.
        settings.domain = flat.servers.first().serverName
        // A blank obfs password is stored as null.
        settings.secret = flat.servers.first().obfsPassword.takeIf { it.isNotBlank() }
        // Stored here so the next flat apply can detect a changed server list.
        settings.connectionSettings = normalizedJson
        settings.userId = userId
        settings.deviceId = settings.deviceId ?: ""
        settings.invalidateConfigCache()

        runCatching { configManager.saveConfig((configProvider as VpnConfigProvider).buildConfig(), uuid) }
            .onFailure { FileLogger.e("applyFlatConnectionSettings", "Failed to build config: ${it.message}") }
        scope.launch {
            ensureRefSaved(uuid)
        }
        settings.forceSave()
        analyticsTracker.syncIdentity()
        // Read back from settings so the log shows what was actually stored.
        val savedUuid = settings.uuid.orEmpty()
        FileLogger.i(
            "applyFlatConnectionSettings",
            "Saved flat connection_settings: uuid=${if (savedUuid.length <= 8) "***" else savedUuid.take(4) + "..." + savedUuid.takeLast(4)}, ip=${settings.ip}, port=${settings.port}, userPresent=${!settings.userId.isNullOrBlank()}",
        )
        return Result.SuccessResult(uuid)
    }

    private fun buildOwnedVlessKey(
            uuid: String,
            host: String,
            port: Int,
            sni: String,
            publicKey: String,
    ): String =
            "vless://$uuid@$host:$port?security=reality&sni=$sni&pbk=$publicKey&flow=xtls-rprx-vision&#provider.example"

    /**
     * Clears key, uuid, keyIsOurs and the key's invite code (ref). The other connection fields
     * stay set, and nothing is force-saved here.
     */
    suspend fun clearKey() =
            withContext(Dispatchers.IO) {
                settings.key = ""
                settings.uuid = ""
                settings.keyIsOurs = false
                // With ref null, the next apply's ensureRefSaved fetches the invite code again.
                settings.ref = null
            }

    /**
     * The parameter is sent as the uuid of a ref request.
     */
    suspend fun fetchRefByUuid(secret: String): Result<String> =
            withContext(Dispatchers.IO) {
                FileLogger.d("fetchRefByUuid", "=== START fetchRefByUuid ===")
                FileLogger.d(
                        "fetchRefByUuid",
                        "Secret: ${if (secret.length <= 8) "***" else secret.take(4) + "..." + secret.takeLast(4)}",
                )
                // requestInviteCodeByUuid returns null when Libbox is not ready, the transport
                // fails, the status is not 2xx or invite_code is blank. All of those map to 404
                // below, and the END log line runs on every path.
                try {
                    val inviteCode = requestInviteCodeByUuid(secret)

                    if (!inviteCode.isNullOrBlank()) {
                        FileLogger.d("fetchRefByUuid", "Libbox success! Invite code: $inviteCode")
                        settings.ref = inviteCode
                        FileLogger.d("fetchRefByUuid", "After setting, settings.ref = ${settings.ref}")
                        settings.forceSave()
                        FileLogger.d("fetchRefByUuid", "Settings forceSave called")
                        FileLogger.d("fetchRefByUuid", "Successfully saved invite code from Libbox")
                        Result.SuccessResult("saved")
                    } else {
                        FileLogger.w("fetchRefByUuid", "Libbox failed or returned empty invite code")
                        Result.ErrorResult(404)
                    }
                } catch (e: Exception) {
                    FileLogger.e("fetchRefByUuid", e)
                    Result.ErrorResult(501, e.message)
                }
                    .also { FileLogger.d("fetchRefByUuid", "=== END fetchRefByUuid ===") }
            }

    /**
     * Uses the same analytics label as a five-digit code activation.
     */
    suspend fun refreshOwnedKeyBySecret(secret: String): Result<String> =
            withContext(Dispatchers.IO) { requestAndApplyKeyBySecret(secret, "key_activation") }

    /**
     * Requests a new key for the given value together with the client IP, reported to analytics as
     * server_change.
     */
    suspend fun refreshOwnedKeyByUuid(secret: String): Result<String> =
            withContext(Dispatchers.IO) { requestAndApplyNewKeyByUuid(secret) }

    /**
     * The uuid is the one the key holds (a bare uuid, or the user info of a vless link), without
     * any UUID format check.
     */
    suspend fun handleLocalActivationPayload(
            key: String,
            connectionSettings: String,
    ): Result<String> =
            withContext(Dispatchers.IO) {
                applyConnectionSettings(
                        uuid = extractUuidFromKey(key) ?: key,
                        sourceKey = key,
                        connectionSettingsJson = connectionSettings,
                )
            }

    /**
     * Applies the same cleaning and URL extraction as handleKey but classifies nothing, so callers
     * get the value handleKey would route.
     */
    fun normalizeKeyInput(rawInput: String): String {
        val cleaned = stripPasteArtifacts(rawInput)
        if (cleaned.isEmpty()) return ""

        return runCatching {
        validateKeyUseCase.extractVlessUrl(cleaned)
            ?: validateKeyUseCase.extractTrojanUrl(cleaned)
            ?: cleaned
        }.getOrDefault(cleaned)
    }

    private suspend fun handleEncryptedAccessKey(rawKey: String): Result<String> {
        val normalizedRawKey = normalizeEncryptedAccessKey(rawKey)
        // Group 1 is the uuid and group 2 the still-encoded payload.
        val encryptedMatch = uuidPrefixedPattern.matchEntire(normalizedRawKey)
        if (encryptedMatch == null || encryptedMatch.groupValues.size < 3) {
            return Result.ErrorResult(406, "INVALID_ENCRYPTED_KEY")
        }

        val uuid = encryptedMatch.groupValues[1]
        if (!looksLikeUuid(uuid)) {
            return Result.ErrorResult(406, "INVALID_UUID")
        }

        // Required before decoding, since decodeConnectionSettings calls into Libbox.
        val libboxReady = BoxService.ensureLibboxInitialized(App.instance)
        if (!libboxReady) {
            FileLogger.w("handleEncryptedAccessKey", "Libbox is not initialized")
            return Result.ErrorResult(500, "LIBBOX_NOT_INITIALIZED")
        }

        // The whole "uuid:payload" string is decoded first and the bare payload second. The first
        // one the parser accepts wins, and a decode failure yields an empty string.
        val connectionSettingsPayload =
                decodeConnectionSettings(normalizedRawKey)
        val encryptedOnlyConnectionSettingsPayload =
                decodeConnectionSettings(encryptedMatch.groupValues[2])

        val finalConnectionSettings =
                ConnectionSettingsParser.parseSettings(connectionSettingsPayload)
                        ?: ConnectionSettingsParser.parseSettings(encryptedOnlyConnectionSettingsPayload)
                                ?: return Result.ErrorResult(406, "INVALID_CONNECTION_SETTINGS")

        // The uuid comes from the key prefix, so a decoded profile always becomes owned under that
        // uuid.
        return applyConnectionSettings(
                uuid = uuid,
                sourceKey = normalizedRawKey,
                connectionSettingsJson = finalConnectionSettings.raw,
        )
    }

    private fun isEncryptedAccessKey(raw: String): Boolean = uuidPrefixedPattern.matches(raw.trim())

    /**
     * Any exception from Libbox becomes an empty string, which leaves the decision to the parser.
     */
    private fun decodeConnectionSettings(secretKey: String): String =
            runCatching { Libbox.secureAPIGetParamsFromSecretKey(secretKey).trim() }.getOrDefault("")

    /**
     * Skips when a ref is already stored or the uuid is blank; a failed lookup is silent and
     * leaves ref unchanged.
     */
    private suspend fun ensureRefSaved(uuid: String) {
        if (!settings.ref.isNullOrBlank() || uuid.isBlank()) {
            return
        }

        val inviteCode = requestInviteCodeByUuid(uuid)
        if (!inviteCode.isNullOrBlank()) {
            settings.ref = inviteCode
            FileLogger.d(
                "ensureRefSaved",
                "Ref saved for uuid=${if (uuid.length <= 8) "***" else uuid.take(4) + "..." + uuid.takeLast(4)}",
            )
        }
    }

    /**
     * Trims before matching, so a padded uuid passes, but callers still use the untrimmed value.
     */
    private fun looksLikeUuid(raw: String): Boolean = uuidPattern.matches(raw.trim())

    // A bare UUID is returned as is; otherwise the user-info part of a URI key is used.
    private fun extractUuidFromKey(key: String): String? {
        if (key.isBlank()) {
            return null
        }
        if (looksLikeUuid(key)) {
            return key
        }

        // java.net.URI throws on malformed input, which is turned into null here; userInfo is the
        // part before '@' in the authority.
        val userInfo = runCatching { URI(key).userInfo }.getOrNull()
        return userInfo?.takeIf { it.isNotBlank() }
    }

    private fun stripPasteArtifacts(raw: String): String {
        val trimmed = raw.trim()

        return buildString(trimmed.length) {
            trimmed.forEach { char ->
                if (char !in invisibleChars) {
                    append(char)
                }
            }
        }
    }

    private fun normalizeEncryptedAccessKey(rawKey: String): String {
        val trimmed = rawKey.trim().removePrefix("avo://").trim()
        // The first colon separates prefix and payload. Because a uuid contains no colon, it sits
        // right after the uuid.
        val separatorIndex = trimmed.indexOf(':')
        // A missing colon (-1), a colon at index 0 or a colon as the last character leaves the
        // trimmed key unchanged.
        if (separatorIndex <= 0 || separatorIndex >= trimmed.lastIndex) {
            return trimmed
        }

        val prefix = trimmed.substring(0, separatorIndex).trim()
        val rawPayload = trimmed.substring(separatorIndex + 1)
        val normalizedPayload = normalizeEncryptedPayload(rawPayload)
        val normalizedKey = "$prefix:$normalizedPayload"

        if (normalizedKey != trimmed) {
            FileLogger.d(
                    "handleEncryptedAccessKey",
                    "Encrypted key normalized before libbox decode",
            )
        }

        return normalizedKey
    }

    // Spaces become '+'; line breaks, tabs, BOM and zero-width characters are dropped.
    private fun normalizeEncryptedPayload(rawPayload: String): String =
            buildString(rawPayload.length) {
                // The payload is trimmed first, so leading and trailing spaces are dropped instead
                // of becoming '+'.
                rawPayload.trim().forEach { char ->
                    when (char) {
                        ' ' -> append('+')
                        '\r',
                        '\n',
                        '\t',
                        '\uFEFF',
                        '\u200B',
                        '\u200C',
                        '\u200D' -> Unit
                        else -> append(char)
                    }
                }
            }

    private suspend fun requestAndApplyKeyBySecret(
            secret: String,
            apiOperation: String,
    ): Result<String> {
        // The timer covers the request, decode and apply; every exit reports to analytics exactly
        // once.
        val startedAt = System.currentTimeMillis()
        val libboxReady = BoxService.ensureLibboxInitialized(App.instance)
        if (!libboxReady) {
            FileLogger.w("requestAndApplyKeyBySecret", "Libbox is not initialized")
            val duration = System.currentTimeMillis() - startedAt
            analyticsTracker.trackApiResponse(500, duration, apiOperation, "LIBBOX_NOT_INITIALIZED")
            return Result.ErrorResult(500, "LIBBOX_NOT_INITIALIZED")
        }

        // The return inside getOrElse exits this method, because getOrElse is inline. Failures
        // while building the request also end here as 503.
        val rawKeyResponse =
                runCatching {
                    val request = ApiRequests.createKeyRequest(secret)
                    secureApiTransport.call("key", request.paramsJson)
                }
                        .getOrElse { throwable ->
                            FileLogger.e(
                                    "requestAndApplyKeyBySecret",
                                    "Libbox call failed: ${throwable.message}",
                            )
                            val duration = System.currentTimeMillis() - startedAt
                            analyticsTracker.trackApiResponse(503, duration, apiOperation, "TRANSPORT_ERROR")
                            return Result.ErrorResult(503, "TRANSPORT_ERROR")
                        }

        // The server's own status is passed through, and analytics gets it as a string detail.
        if (rawKeyResponse.code !in 200..299) {
            FileLogger.w(
                    "requestAndApplyKeyBySecret",
                    "GET /v6/key failed for secret=${if (secret.length > 8) secret.take(4) + "..." + secret.takeLast(4) else "***"}: status=${rawKeyResponse.code}",
            )
            val duration = System.currentTimeMillis() - startedAt
            analyticsTracker.trackApiResponse(rawKeyResponse.code, duration, apiOperation, rawKeyResponse.code.toString())
            return Result.ErrorResult(rawKeyResponse.code)
        }

        // Invalid JSON, a missing field (optString gives "") and a blank value all give 406.
        val encryptedKey =
                runCatching { JSONObject(rawKeyResponse.body).optString("key") }
                        .getOrNull()
                        ?.takeIf { it.isNotBlank() }
        if (encryptedKey.isNullOrBlank()) {
            FileLogger.e(
                    "requestAndApplyKeyBySecret",
                    "GET /v6/key returned no key field for secret=${if (secret.length > 8) secret.take(4) + "..." + secret.takeLast(4) else "***"}",
            )
            val duration = System.currentTimeMillis() - startedAt
            analyticsTracker.trackApiResponse(406, duration, apiOperation, "INVALID_PAYLOAD_FROM_LIBBOX")
            return Result.ErrorResult(406, "INVALID_PAYLOAD_FROM_LIBBOX")
        }

        if (debugEnabled) {
            FileLogger.i("LIBBOX_TEST", "Received avo:// key via GET /v6/key")
        }

        // Decode and apply results are reported by trackApiResult, with success recorded as 200.
        return handleEncryptedAccessKey(encryptedKey).also { result ->
            trackApiResult(apiOperation, startedAt, result)
        }
    }

    /**
     * Same sequence as requestAndApplyKeyBySecret, but it calls new-key with the client IP and
     * reports under server_change.
     */
    private suspend fun requestAndApplyNewKeyByUuid(secret: String): Result<String> {
        val startedAt = System.currentTimeMillis()
        val libboxReady = BoxService.ensureLibboxInitialized(App.instance)
        if (!libboxReady) {
            FileLogger.w("requestAndApplyNewKeyByUuid", "Libbox is not initialized")
            val duration = System.currentTimeMillis() - startedAt
            analyticsTracker.trackApiResponse(500, duration, "server_change", "LIBBOX_NOT_INITIALIZED")
            return Result.ErrorResult(500, "LIBBOX_NOT_INITIALIZED")
        }

        // Resolve the public client IP on the IO dispatcher.
        val clientIp = withContext(Dispatchers.IO) { publicIpUseCase() }
        // Only whether the IP is present is logged; a blank IP is still sent in the request.
        FileLogger.d(
            "requestAndApplyNewKeyByUuid",
            "clientIp resolved: ${if (clientIp.isNotBlank()) "present" else "empty"}",
        )

        val rawKeyResponse =
                runCatching {
                    val request = ApiRequests.createNewKeyRequest(secret, clientIp)
                    secureApiTransport.call("new-key", request.paramsJson)
                }
                        .getOrElse { throwable ->
                            FileLogger.e(
                                    "requestAndApplyNewKeyByUuid",
                                    "secureAPICall(new-key) failed: ${throwable.message}",
                            )
                            val duration = System.currentTimeMillis() - startedAt
                            analyticsTracker.trackApiResponse(503, duration, "server_change", "TRANSPORT_ERROR")
                            return Result.ErrorResult(503, "TRANSPORT_ERROR")
                        }

        if (rawKeyResponse.code !in 200..299) {
            FileLogger.w(
                    "requestAndApplyNewKeyByUuid",
                    "GET /v6/new-key failed for secret=${if (secret.length > 8) secret.take(4) + "..." + secret.takeLast(4) else "***"}: status=${rawKeyResponse.code}",
            )
            val duration = System.currentTimeMillis() - startedAt
            analyticsTracker.trackApiResponse(rawKeyResponse.code, duration, "server_change", rawKeyResponse.code.toString())
            return Result.ErrorResult(rawKeyResponse.code)
        }

        val encryptedKey =
                runCatching { JSONObject(rawKeyResponse.body).optString("key") }
                        .getOrNull()
                        ?.takeIf { it.isNotBlank() }
        if (encryptedKey.isNullOrBlank()) {
            FileLogger.e(
                    "requestAndApplyNewKeyByUuid",
                    "GET /v6/new-key returned no key field for secret=${if (secret.length > 8) secret.take(4) + "..." + secret.takeLast(4) else "***"}",
            )
            val duration = System.currentTimeMillis() - startedAt
            analyticsTracker.trackApiResponse(406, duration, "server_change", "INVALID_KEY_PAYLOAD_FROM_LIBBOX")
            return Result.ErrorResult(406, "INVALID_KEY_PAYLOAD_FROM_LIBBOX")
        }

        return handleEncryptedAccessKey(encryptedKey).also { result ->
            trackApiResult("server_change", startedAt, result)
        }
    }

    /**
     * Every failure becomes null so that callers can treat the ref as optional; nothing is thrown
     * for transport errors.
     */
    private suspend fun requestInviteCodeByUuid(secret: String): String? {
        if (!BoxService.ensureLibboxInitialized(App.instance)) {
            return null
        }

        // A thrown call maps to null, and the elvis then returns null from the method.
        val rawRefResponse =
                runCatching {
                    val request = ApiRequests.createRefRequest(secret)
                    secureApiTransport.call("ref", request.paramsJson)
                }
                        .getOrElse { throwable ->
                            FileLogger.e(
                                    "KeyHandlerUseCase",
                                    "secureAPICall(ref) failed: ${throwable.message}"
                            )
                            null
                        }
                        ?: return null

        if (rawRefResponse.code !in 200..299) {
            return null
        }

        // Invalid JSON or a missing or blank invite_code gives null.
        return runCatching { JSONObject(rawRefResponse.body).optString("invite_code") }
                .getOrNull()
                ?.takeIf { it.isNotBlank() }
    }

    /**
     * Success passes through; any error collapses to a bare 406 and drops the code and details.
     */
    private suspend fun handleBySecretWithFallback(secret: String): Result<String> {
        val libboxResult = requestAndApplyKeyBySecret(secret, "key_activation")
        return when (libboxResult) {
            is Result.SuccessResult -> libboxResult
            is Result.ErrorResult -> {
                FileLogger.w(
                        "handleBySecretWithFallback",
                        "Libbox getKeyBySecret failed with code=${libboxResult.code} for UUID-like secret",
                )
                Result.ErrorResult(406)
            }
        }
    }

    private suspend fun handleVlessOrTrojanKey(key: String): Result<String> {
        // Any exception after this point gives 501; only the parse failure below returns 406.
        return try {
            val trimmed = key.trim()
            if (debugEnabled) {
                FileLogger.i("LIBBOX_TEST", "Full key payload length: ${trimmed.length}")
            }
                // The same parser handles both vless and trojan links; null means required
                // parameters are missing.
                val normalized = ProxyConfigParser.parseVlessUri(trimmed)
                if (normalized == null) {
                    FileLogger.e("HANDLE_KEY", Exception("Invalid key format: missing required params"))
                    return Result.ErrorResult(406, "Invalid key format: missing required params")
                }

                // Overwrites every connection field and clears connectionSettings.
                applySettings(normalized)
                FileLogger.d("HANDLE_KEY", "After all settings, keyIsOurs = ${settings.keyIsOurs}")

            // After applySettings and before buildConfig, so the config is built from the new
            // fields.
            settings.invalidateConfigCache()

            // Awaited inline, unlike ensureRefSaved, so the ref is set before forceSave below
            // persists it.
            if (settings.keyIsOurs) {
                saveRef(normalized.uuid)
            }

            FileLogger.d("HANDLE_KEY", "Forcing immediate save of activation key")
            settings.forceSave()

            // Persist a config snapshot built from the applied settings.
            runCatching {
                        // saveConfig is called here without a uuid, unlike the decoded-profile
                        // paths.
                        val cfgJson = (configProvider as VpnConfigProvider).buildConfig()
                        if (debugEnabled) {
                            FileLogger.i("LIBBOX_TEST", "Generated config from key, length=${cfgJson.length}")
                        }
                                configManager.saveConfig(cfgJson)
                    }
                    .onFailure { FileLogger.w("HANDLE_KEY", "Failed to persist initial config: ${it.message}") }

            analyticsTracker.syncIdentity()
            // Returns the uuid parsed from the link.
            Result.SuccessResult(normalized.uuid)
        } catch (e: Exception) {
            FileLogger.e("HANDLE_KEY", e)
            Result.ErrorResult(501)
        }
    }

    private suspend fun handleFiveDigitCode(code: String): Result<String> {
        // redact of a five-digit code keeps only its last two digits, e.g. "12345" logs as
        // "***45".
        FileLogger.d("handleFiveDigitCode", "Processing code: ${redact(code)}")

        // The error is returned unchanged, so callers see the server's status and details.
        val libboxResult = requestAndApplyKeyBySecret(code, "key_activation")
        return when (libboxResult) {
            is Result.SuccessResult -> libboxResult
            is Result.ErrorResult -> {
                FileLogger.w(
                        "handleFiveDigitCode",
                        "Libbox getKeyBySecret failed with code=${libboxResult.code}",
                )
                libboxResult
            }
        }
    }

    private fun applySettings(normalized: ProxyProfile) {
        settings.key = normalized.key
        settings.uuid = normalized.uuid
        settings.keyIsOurs = normalized.keyIsOurs

        settings.ip = normalized.ip
        settings.port = normalized.port
        settings.sni = normalized.sni
        settings.pbk = normalized.pbk
        settings.fp = normalized.fp
        settings.security = normalized.security
        settings.shortId = normalized.shortId
        settings.userId = normalized.userId
        settings.deviceId = normalized.deviceId
        settings.domain = normalized.domain
        settings.secret = normalized.secret
        // Cleared so that the stored fields come only from the link.
        settings.connectionSettings = null
    }

    private suspend fun saveRef(uuid: String) {
        FileLogger.d("saveRef", "=== START saveRef ===")
        FileLogger.d(
            "saveRef",
            "UUID: ${if (uuid.length <= 8) "***" else uuid.take(4) + "..." + uuid.takeLast(4)}",
        )

        // An empty uuid skips the lookup; the caller's forceSave still runs.
        if (uuid.isEmpty()) {
            FileLogger.d("saveRef", "UUID is empty, skipping")
            FileLogger.d("saveRef", "=== END saveRef ===")
            return
        }

        // The ref is only written to settings here; persisting it is left to the caller's
        // forceSave.
        val libboxInviteCode = requestInviteCodeByUuid(uuid)
        if (!libboxInviteCode.isNullOrBlank()) {
            FileLogger.d("saveRef", "Libbox Success! Invite code: $libboxInviteCode")
            settings.ref = libboxInviteCode
            FileLogger.d("saveRef", "After setting, settings.ref = ${settings.ref}")
            FileLogger.d("saveRef", "Successfully saved invite code")
        } else {
            FileLogger.w("saveRef", "Libbox failed to get invite code")
        }
        FileLogger.d("saveRef", "=== END saveRef ===")
    }

    private fun resetMultiServerStateIfServerListChanged(flat: ServerGroup) {
        // With no stored flat group to compare against, nothing is reset.
        val previousFlat =
                ConnectionSettingsParser.parseSettings(settings.connectionSettings)?.serverGroup
                        ?: return

        val previousIps = previousFlat.servers.map { it.host }
        val newIps = flat.servers.map { it.host }
        // The host lists are compared in order, so ["a","b"] becoming ["b","a"] also resets. An
        // empty previous list never resets.
        if (previousIps.isNotEmpty() && previousIps != newIps) {
            FileLogger.i(
                    "applyFlatConnectionSettings",
                    "Server list changed (${previousIps.size} -> ${newIps.size} servers), " +
                            "previousIps=$previousIps, newIps=$newIps, " +
                            "resetting multi-server selection state to primary",
            )
            // Selection goes back to the primary server, and the stored scores and last-working
            // index are dropped.
            settings.activeServerIndex = 0
            settings.lastWorkingServerIndex = null
            settings.wifiServerScores = ""
            settings.cellularServerScores = ""
        }
    }

    /**
     * Success reports 200 with no detail. An error reports its code with its details, or the code
     * as text when details are null: ErrorResult(404) gives "404".
     */
    private fun trackApiResult(apiOperation: String, startedAt: Long, result: Result<String>) {
        when (result) {
            is Result.SuccessResult -> {
                val duration = System.currentTimeMillis() - startedAt
                analyticsTracker.trackApiResponse(200, duration, apiOperation, null)
            }
            is Result.ErrorResult -> {
                val duration = System.currentTimeMillis() - startedAt
                analyticsTracker.trackApiResponse(
                        result.code,
                        duration,
                        apiOperation,
                        result.details ?: result.code.toString(),
                )
            }
        }
    }

    // Masks UUIDs, hosts, ports and connection parameters of a key for the log
    private fun redact(key: String): String {
        // Short values such as five-digit codes keep only their last two characters.
        if (key.length <= 5) return "***" + key.takeLast(2)
        // The replacements run in order. The port rule only matches a port followed directly by
        // '?', so "h:443?" becomes ":***?".
        return key
            .replace(Regex("([a-f0-9]{8}-[a-f0-9]{4}-[a-f0-9]{4}-[a-f0-9]{4}-[a-f0-9]{12})"), "***UUID***")
            .replace(Regex("@([0-9]{1,3}\\.){3}[0-9]{1,3}"), "@***IP***")
            .replace(Regex("@([a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,}"), "@***DOMAIN***")
            .replace(Regex(":(\\d{2,5})\\?"), ":***?")
            .replace(Regex("sni=([^&\\s]+)"), "sni=***")
            .replace(Regex("pbk=([^&\\s]+)"), "pbk=***")
            .replace(Regex("password=([^&\\s]+)"), "password=***")
    }

    /**
     * Example: "abcdefghij" gives "abcd...ghij"; anything of 8 or fewer characters gives "***".
     */
    private fun maskSecret(secret: String): String =
        if (secret.length <= 8) "***" else secret.take(4) + "..." + secret.takeLast(4)
}
