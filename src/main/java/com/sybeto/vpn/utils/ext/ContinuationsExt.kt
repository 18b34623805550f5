package com.sybeto.vpn.utils.ext

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Ignores the IllegalStateException thrown when the continuation was already resumed.
fun <T> Continuation<T>.tryResume(value: T) {
    try {
        resume(value)
    } catch (e: IllegalStateException) {
    }
}

/**
 * A second resume throws IllegalStateException; swallowing it lets a callback fire twice without
 * crashing.
 */
fun <T> Continuation<T>.tryResumeWithException(exception: Throwable) {
    try {
        resumeWithException(exception)
    } catch (e: IllegalStateException) {
    }
}
