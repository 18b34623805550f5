/*
 * Turns user input or this device's registration into a stored connection config. A five-digit
 * code goes through the auth request, a VLESS URL is parsed locally and optionally refreshed, and
 * a device id is looked up in the Firestore tv collection. Each success writes host, uuid, port
 * and TLS fields into Settings, and several paths then call saveRef to store a referral code.
 * Callers get Result.Success with the stored uuid or Result.Error with a numeric code.
 */
package com.sybeto.vpn.usecase

import android.net.Uri
import com.sybeto.vpn.App
import com.sybeto.vpn.api.Request
import com.sybeto.vpn.api.Result
import com.sybeto.vpn.data.repository.Settings
import com.sybeto.vpn.utils.Utils
import com.sybeto.vpn.utils.getDeviceId
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import java.net.URI
import javax.inject.Inject

@Suppress("TooGenericExceptionCaught")
class KeyHandlerUseCase @Inject constructor(
    private val request: Request,
    private val validateKeyUseCase: ValidateKeyUseCase
) {

    /**
     * Five-digit codes are checked first, so input matching both forms counts as a code; text
     * without a valid VLESS URL yields 406.
     */
    suspend fun handleKey(rawKey: String): Result<String> = withContext(Dispatchers.IO) {
        when {
            validateKeyUseCase.isFiveDigitCode(rawKey) -> {
                handleFiveDigitCode(rawKey)
            }

            else -> {
                val url = validateKeyUseCase.extractVlessUrl(rawKey)
                if (url == null || !validateKeyUseCase.isVlessKeyValid(url)) {
                    Result.Error(406)
                } else {
                    handleVlessKey(url)
                }
            }
        }
    }

    /**
     * An auth error passes its code through and leaves Settings untouched; on success the response
     * uuid is the result.
     */
    private suspend fun handleFiveDigitCode(code: String): Result<String> =
        when (val authResult = request.auth(code)) {
            is Result.Success -> {
                Settings.apply {
                    ip = authResult.data.ip
                    uuid = authResult.data.uuid
                    port = authResult.data.port
                    pbk = authResult.data.pbk
                    sni = authResult.data.sni
                    fp = authResult.data.fp
                    security = authResult.data.security
                    vlessAvo = true
                }.also {
                    saveRef(authResult.data.uuid)
                }
                Result.Success(authResult.data.uuid)
            }

            is Result.Error -> {
                Result.Error(authResult.code)
            }
        }

    private suspend fun handleVlessKey(key: String): Result<String> {
        return try {
            val uri = Uri.parse(key)
            Settings.apply {
                ip = uri.host
                uuid = uri.userInfo
                port = uri.port
                // An absent query parameter is stored as an empty string.
                sni = uri.getQueryParameter("sni").orEmpty()
                pbk = uri.getQueryParameter("pbk").orEmpty()
                fp = uri.getQueryParameter("fp").orEmpty()
                security = uri.getQueryParameter("security").orEmpty()
                // Keys issued by the service carry its domain in the fragment
                vlessAvo = (URI(Utils.fixIllegalUrl(key)).fragment ?: "").contains("vpn-provider.example")

                // The parsed uuid is sent to refreshConfig; a successful reply replaces the parsed
                // fields and fetches the ref, while a failure keeps the parsed values.
                if (vlessAvo) {
                    when (val refreshResult = request.refreshConfig(Settings.uuid)) {
                        is Result.Success -> {
                             ip = refreshResult.data.ip
                             uuid = refreshResult.data.uuid
                             port = refreshResult.data.port
                             sni = refreshResult.data.sni
                             pbk = refreshResult.data.pbk
                             fp = refreshResult.data.fp
                             security = refreshResult.data.security
                             saveRef(refreshResult.data.uuid)
                        }
                        is Result.Error -> {
                             Result.Success(Settings.uuid.toString())
                        }
                    }
                }

            }
            // Reads Settings.uuid so the refreshed uuid is returned when the refresh succeeded.
            Result.Success(Settings.uuid.toString())
        } catch (e: Exception) {
            // Any exception from parsing, the fragment URI or the requests becomes 501.
            Result.Error(501)
        }
    }

    suspend fun handleDeviceId(): Result<String> = withContext(Dispatchers.IO) {
        try {
            val deviceId = getDeviceId(App.app)
            val firestore = FirebaseFirestore.getInstance()
            val document = firestore.collection("tv")
                .document(deviceId)
                .get()
                .await()

            // A device with no document in the tv collection gets 403.
            if (!document.exists()) {
                return@withContext Result.Error(403)
            }

            val ip = document.getString("ip")
            val uuid = document.getString("uuid")
            val sni = document.getString("sni")
            val pbk = document.getString("pbk")
            val fp = document.getString("fp")
            val security = document.getString("security")
            // A non-numeric port throws and ends in the catch with 500.
            val port = document.getString("port")?.toInt()

            // Missing ip or uuid yields 404 before anything is written.
            if (ip.isNullOrEmpty() || uuid.isNullOrEmpty()) {
                return@withContext Result.Error(404)
            }

            Settings.apply {
                this.ip = ip
                this.uuid = uuid
                // sni, pbk and fp are replaced only as a complete set; port and security are
                // overwritten only when present.
                if (!sni.isNullOrEmpty() && !pbk.isNullOrEmpty() && !fp.isNullOrEmpty()) {
                    this.sni = sni
                    this.pbk = pbk
                    this.fp = fp
                }
                port?.let { this.port = it }
                if (!security.isNullOrEmpty()) this.security = security
                vlessAvo = true
            }.also {
                saveRef(uuid)
            }
            Result.Success(Settings.uuid.toString())
        } catch (e: Exception) {
            // Firestore failures and parse errors are reported to Crashlytics before returning
            // 500.
            FirebaseCrashlytics.getInstance().recordException(e)
            Result.Error(500)
        }
    }

    /**
     * Stores the referral code for uuid in Settings.ref, read by ShareLinkUseCase; an error leaves
     * the old ref unchanged.
     */
    private suspend fun saveRef(uuid: String) {
        when (val result = request.getRef(uuid)) {
            is Result.Success -> {
                Settings.ref = result.data.code
            }

            is Result.Error -> {}
        }
    }
}
