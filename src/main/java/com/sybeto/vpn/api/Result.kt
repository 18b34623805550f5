/*
 * Wraps an API outcome as SuccessResult carrying data or ErrorResult carrying a code.
 */
package com.sybeto.vpn.api

sealed class Result<T> {
    val isSuccess: Boolean get() = this is SuccessResult
    val isError: Boolean get() = this is ErrorResult<*>

    class SuccessResult<T>(val data: T) : Result<T>()

    class ErrorResult<T>(val code: Int, val details: String? = null) : Result<T>()
}
