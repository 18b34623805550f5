package com.sybeto.vpn.api

import com.sybeto.vpn.utils.FileLogger
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ApiException

object Exceptions {

    /**
     * Creates an appropriate API exception based on HTTP status code and error status.
     */
    fun createApiException(httpCode: Int, errorStatus: String?): ApiException {
        // Специальная обработка баланса по коду
        val finalStatus = when {
            // Code 103 always maps to "balance_too_low", even when the server sent its own status.
            httpCode == 103 -> "balance_too_low"
            errorStatus != null -> errorStatus
            else -> "unknown_error"
        }

        return ApiException(
            "API Error: code=$httpCode, status=$finalStatus",
            finalStatus
        )
    }

    /**
     * Executes HTTP call on the IO dispatcher, retrying on DNS and timeout errors
     */
    suspend fun <T> http(
        tag: String = "HTTP",
        call: suspend () -> kotlin.Result<T>
    ): kotlin.Result<T> {
        // repeat(2) means two attempts in total. DNS failures and timeouts are retried once, right
        // away and with no delay.
        return withContext(Dispatchers.IO) {
            var lastException: Exception? = null

            // Несколько попыток
            repeat(2) { attempt ->
                try {
                    // Only thrown exceptions cause a retry. A Result.failure returned by call is
                    // passed back unchanged.
                    return@withContext call()
                } catch (e: CancellationException) {
                    // This catch must stay ahead of the Exception catch. Otherwise cancellation
                    // would be turned into a failed Result instead of stopping the coroutine.
                    throw e // Let coroutine framework handle cancellation
                } catch (e: UnknownHostException) {
                    lastException = e
                    FileLogger.i(tag, "DNS resolution failed on attempt ${attempt + 1}: ${e.message}")

                    // Если не последняя попытка, продолжаем
                    if (attempt < 1) {
                        // Logs "Retry attempt 1/1" before the second and final attempt.
                        FileLogger.i(tag, "Retry attempt ${attempt + 1}/${1}")
                    }
                } catch (e: SocketTimeoutException) {
                    lastException = e
                    FileLogger.w(tag, "Timeout on attempt ${attempt + 1}")
                    if (attempt < 1) {
                        FileLogger.i(tag, "Retry attempt ${attempt + 1}/${1}")
                    }

                } catch (e: Exception) {
                    // Для других ошибок не повторяем попытки
                    lastException = e
                    // Any other error ends the loop at once, with no further attempts.
                    return@withContext kotlin.Result.failure(e)
                }
            }

            // Все попытки исчерпаны
            return@withContext kotlin.Result.failure(
                lastException ?: Exception("$tag failed after all attempts")
            )
        }
    }
}
