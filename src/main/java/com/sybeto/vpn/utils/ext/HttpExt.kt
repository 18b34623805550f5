/*
 * Runs a suspending call on the IO dispatcher and turns its outcome into DataResult.Success or
 * DataResult.Error instead of throwing. The Int overload looks up its default message as a string
 * resource and delegates to the String overload.
 */
package com.sybeto.vpn.utils.ext

import com.sybeto.vpn.App
import com.sybeto.vpn.R
import com.sybeto.vpn.data.model.DataResult

import io.ktor.client.call.NoTransformationFoundException
import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.ServerResponseException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun <T> safeApiCall(defError: Int, call: suspend () -> T) =
    safeApiCall(App.app.getString(defError), call)

suspend fun <T> safeApiCall(defError: String = "", call: suspend () -> T) =
    withContext(Dispatchers.IO) {
        try {
            DataResult.Success(call())
        } catch (e: NoTransformationFoundException) {
            DataResult.Error(400, "wrong key, old key, limit")
        } catch (e: ClientRequestException) {
            // Client-side 4xx codes are kept as they are, and only 400 and 429 get localized text,
            // so a 404 yields "404 error".
            val code = e.response.status.value
            var msg = "$code error"
            if (code == 400)
                msg = App.app.getString(R.string.al_error_400)
            if (code == 429)
                msg = App.app.getString(R.string.al_error_429)
            DataResult.Error(code, msg)
        } catch (e: ServerResponseException) {
            val code = e.response.status.value
            // Every 5xx response reuses the 429 message resource.
            val msg = App.app.getString(R.string.al_error_429)
            DataResult.Error(code, msg)
        }  catch (e: Exception) {
            // defError is used only when the exception has no localized message.
            DataResult.Error(999, e.localizedMessage ?: defError)
        }
    }
