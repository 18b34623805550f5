package com.sybeto.vpn.api

import unnamed.ErrorResult
import unnamed.SuccessResult

/**
 * isError tests ErrorResult<*> because T is erased at runtime.
 */
sealed class Result<T> {
    val isSuccess: Boolean get() = this is SuccessResult
    val isError: Boolean get() = this is ErrorResult<*>
}
