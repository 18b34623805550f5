/*
 * Turns user input into stored connection settings: a five-digit code is exchanged through the
 * repository's auth call, while text containing a vless link is validated and saved directly. Both
 * paths then try to fetch a referral code for the resulting uuid into Settings.ref, and a failed
 * lookup does not change the result. handleDeviceId fills the same uuid and IP settings from a
 * Firestore document keyed by the device id. Both public methods run on the IO dispatcher and
 * report outcomes as DataResult with HTTP-like codes.
 */
package com.sybeto.vpn.domain.usecase

import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.data.model.DataResult
import com.sybeto.vpn.data.repository.AppRepo
import com.sybeto.vpn.data.repository.Settings
import com.sybeto.vpn.utils.Utils
import com.sybeto.vpn.utils.getDeviceId
import com.sybeto.vpn.utils.vlessToUuid
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import java.net.URI
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await

class KeyHandlerUseCase @Inject constructor(
    private val appRepo: AppRepo,
    private val validateKeyUseCase: ValidateKeyUseCase
) {
    /**
     * The five-digit check runs first, so a code is never searched for a vless link; any other
     * input fails with code 400 when no link is found or the found link fails validation.
     */
    suspend fun handleKey(key: String): DataResult<Unit> = withContext(Dispatchers.IO) {
        if (validateKeyUseCase.isFiveDigitCode(key)) {
            handleFiveDigitCode(key)
        } else {
            val vlessKey = extractVlessUrl(key)
            if (vlessKey == null || !validateKeyUseCase.isVlessKeyValid(vlessKey)) {
                return@withContext DataResult.Error(code = 400, message = App.app.getString(R.string.di_vpn_settings_error_no_valid_key))
            }
            handleVlessKey(vlessKey)
        }
    }

    private suspend fun handleFiveDigitCode(code: String): DataResult<Unit> {
        // On success the uuid and IP are stored before the referral lookup, and the result stays
        // Success even if getRef fails.
        return when (val authResult = appRepo.auth(code)) {
            is DataResult.Success -> {
                    val authResponse = authResult.data
                    Settings.uuidIp = authResponse.ip
                    Settings.uuid = authResponse.uuid
                    appRepo.getRef(authResponse.uuid).onSuccess { 
                        Settings.ref = it.code 
                    }
                    DataResult.Success(Unit)
                }
            is DataResult.Error -> {
                // Если ошибка не 400, логируем её в Crashlytics
                if (authResult.code != 400) {
                    val crashlytics = FirebaseCrashlytics.getInstance()
                    crashlytics.setCustomKey("AuthCode", code)
                    crashlytics.setCustomKey("AuthErrorCode", authResult.code)
                    crashlytics.setCustomKey("AuthErrorMessage", authResult.message)
                    crashlytics.recordException(
                        Exception("Auth Error: code=${authResult.code}, error=${authResult.message}")
                    )
                }
                // The error keeps the repository's code and appends its message in parentheses to
                // the localized text, for 400 as for any other code.
                DataResult.Error(
                    code = authResult.code,
                    message = "${App.app.getString(R.string.di_vpn_settings_error_no_valid_key)} (${authResult.message})"
                )
            }
        }
    }

    private suspend fun handleVlessKey(key: String): DataResult<Unit> {
        try {
            val fixedKey = Utils.fixIllegalUrl(key)
            val uri = URI(fixedKey)
            val fragment = uri.fragment

            // The original key is stored, not the fixIllegalUrl output, which is used only to
            // parse the fragment.
            Settings.vlessKey = key
            // A URI without a fragment throws here, after vlessKey is already saved, and the
            // caller gets the code 500 error below.
            Settings.vlessAvo = fragment!!.contains("avovpn.com")
            
            // A null uuid from vlessToUuid still returns Success, only without a referral code.
            Settings.vlessKey?.let { vlessKey ->
                val uuid = vlessToUuid(vlessKey, Settings.vlessAvo, appRepo) ?: return DataResult.Success(Unit)
                appRepo.getRef(uuid).onSuccess { 
                    Settings.ref = it.code 
                }
            }

            return DataResult.Success(Unit)
        } catch (e: Exception) {
            return DataResult.Error(code = 500, message = App.app.getString(R.string.di_vpn_settings_error_no_valid_key))
        }
    }

    private fun extractVlessUrl(input: String): String? {
        val vlessPattern = "vless://[^\\s]+".toRegex()
        return vlessPattern.find(input)?.value
    }

    suspend fun handleDeviceId(): DataResult<Unit> = withContext(Dispatchers.IO) {
        try {
            val deviceId = getDeviceId(App.app)
            android.util.Log.d("handleDeviceId", "Получен deviceId: $deviceId")
            val firestore = FirebaseFirestore.getInstance()
            // A missing document, or one lacking the ip or uuid string, gives 404 and leaves
            // Settings untouched; any exception, including from this read, gives 500.
            val document = firestore.collection("tv").document(deviceId).get().await()
            if (document.exists()) {
                val ip = document.getString("ip")
                val uuid = document.getString("uuid")
                if (ip != null && uuid != null) {
                    Settings.uuidIp = ip
                    Settings.uuid = uuid
                    DataResult.Success(Unit)
                } else {
                    DataResult.Error(code = 404, message = App.app.getString(R.string.di_vpn_settings_error) + " (error 404)")
                }
            } else {
                DataResult.Error(code = 404, message = App.app.getString(R.string.di_vpn_settings_error) + " (error 404)")
            }
        } catch (e: Exception) {
            DataResult.Error(code = 500, message = App.app.getString(R.string.di_vpn_settings_error) + " (error 500)")
        }
    }
}
