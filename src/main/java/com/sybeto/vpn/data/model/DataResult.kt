/*
 * Result type holding either a Success value or an Error code and message. map transforms only the
 * success data. The onSuccess and onError hooks, in plain and suspend forms, run a callback only
 * for the matching case and return the same instance, so calls can be chained.
 */
package com.sybeto.vpn.data.model

sealed class DataResult<out T> {
    val isSuccess: Boolean
        get() = this is Success

    val isError: Boolean
        get() = this is Error

    class Success<out T>(val data: T) : DataResult<T>()
    class Error<out T>(val code: Int, val message: String) : DataResult<T>()

    fun <O> map(mapper: (value: T) -> O): DataResult<O> {
        return when (this) {
            is Success -> Success(mapper(data))
            is Error -> Error(code, message)
        }
    }

    fun onSuccess(run: (value: T) -> Unit): DataResult<T> = apply {
        if (this is Success) {
            run(data)
        }
    }

    fun onError(run: (value: Error<T>) -> Unit): DataResult<T> = apply {
        if (this is Error) {
            run(this)
        }
    }

    suspend fun onSuccessSuspend(run: suspend (value: T) -> Unit): DataResult<T> = apply {
        if (this is Success) {
            run(data)
        }
    }

    suspend fun onErrorSuspend(run: suspend (value: Error<T>) -> Unit): DataResult<T> = apply {
        if (this is Error) {
            run(this)
        }
    }

}
