package com.sybeto.vpn.usecase

import android.util.Log
import com.sybeto.vpn.api.AuthResponse
import com.sybeto.vpn.api.Request
import com.sybeto.vpn.api.Result
import com.sybeto.vpn.data.repository.Settings
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CheckConnectionUseCase @Inject constructor(
    private val request: Request
) {
    private val TAG = "NetworkCheck"

    /**
     * Runs the blocking HttpURLConnection calls on the IO dispatcher. Returns false as soon as one
     * probe answers with its expected code, and true only when every probe fails.
     */
    suspend fun isBadConnection(): Boolean = withContext(Dispatchers.IO) {
        val urlsToCheck = listOf(
            "https://clients3.google.com/generate_204" to 204,
            "https://1.1.1.1/cdn-cgi/trace" to 200
        )

        Log.d(
            TAG,
            "Старт проверки сети. Всего урлов: ${urlsToCheck.size}"
        )

        urlsToCheck.forEachIndexed { index, (urlStr, expectedCode) ->
            var connection: HttpURLConnection? = null
            try {
                Log.v(
                    TAG,
                    "Пробуем подключиться к $urlStr (ожидаемый код $expectedCode)…"
                )

                val url = URL(urlStr)
                connection = (url.openConnection() as HttpURLConnection).apply {
                    requestMethod = "GET"
                    connectTimeout = 2000
                    readTimeout    = 2000
                }

                connection.connect()

                val responseCode = connection.responseCode
                Log.d(TAG, "Ответ от $urlStr: HTTP $responseCode")

                if (responseCode == expectedCode) {
                    Log.i(
                        TAG,
                        "Соединение в порядке — успешно прошёл $urlStr"
                    )
                    return@withContext false
                } else {
                    Log.w(
                        TAG,
                        "Неверный код ($responseCode ≠ $expectedCode) — переходим к следующему URL"
                    )
                }
            } catch (e: Exception) {
                // Timeouts and other exceptions count as a failed probe, and the loop moves on to
                // the next URL.
                Log.e(
                    TAG,
                    "Ошибка при обращении к $urlStr",
                    e
                )
            } finally {
                // Also runs on the early return, so the connection is released on every path.
                connection?.disconnect()
            }

            // Waits only between probes, never after the last one. Worst case is two probes of up
            // to 2 s connect plus 2 s read each, plus the 4 s wait, about 12 s.
            if (index < urlsToCheck.lastIndex) {
                Log.w(TAG, "Ждем 3 сек")
                delay(4_000)
            }
        }

        Log.w(TAG, "Все проверки завершились неуспехом — соединение считается плохим")
        return@withContext true
    }

    suspend fun updateKey(uuid: String): Result<String> {
        return when (val result = request.getNewKey(uuid)) {
            is Result.Success -> {
                // The cast throws if Success carries anything other than an AuthResponse.
                val authResponse = result.data as AuthResponse
                // Settings is written before the new uuid is returned, so callers find the new key
                // data already stored.
                Settings.also {
                    it.ip = authResponse.ip
                    it.uuid = authResponse.uuid
                    it.sni = authResponse.sni
                    it.pbk = authResponse.pbk
                    it.fp = authResponse.fp
                    it.port = authResponse.port
                    it.security = authResponse.security
                }

                Result.Success(authResponse.uuid)
            }

            is Result.Error -> {
                Result.Error(result.code)
            }
        }
    }
}
