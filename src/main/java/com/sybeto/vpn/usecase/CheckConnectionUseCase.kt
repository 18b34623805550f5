package com.sybeto.vpn.usecase

import android.util.Log
import com.sybeto.vpn.api.Result
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.KeyHandlerUseCase
import unnamed.RemoteConfig

class CheckConnectionUseCase @Inject constructor(
    private val keyHandlerUseCase: KeyHandlerUseCase
) {
    private val TAG = "NetworkCheck"

    /**
     * Runs the blocking HttpURLConnection calls on the IO dispatcher. Returns false as soon as one
     * probe answers with its expected code, and true only when every probe fails. Remote Config
     * can point each probe elsewhere; without a value the URLs below are used.
     */
    suspend fun isBadConnection(): Boolean = withContext(Dispatchers.IO) {
        val urlsToCheck = listOf(
            probeUrl("check_url_generate_204", "https://clients3.google.com/generate_204") to 204,
            probeUrl("check_url_trace", "https://1.1.1.1/cdn-cgi/trace") to 200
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

    private fun probeUrl(key: String, default: String): String =
        RemoteConfig.get().getString(key).trim().ifEmpty { default }

    /** A new key for the uuid; the key handler stores the new key data before returning. */
    suspend fun updateKey(uuid: String): Result<String> = keyHandlerUseCase.refreshOwnedKeyByUuid(uuid)
}
