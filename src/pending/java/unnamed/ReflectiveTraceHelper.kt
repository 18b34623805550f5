/*
 * Wraps android.os.Trace calls across API levels: on API 29 and up each call goes to Api29Trace,
 * and below that the hidden Trace methods are looked up by reflection on first use, kept in
 * private fields and invoked statically with traceTagApp as the tag. traceTagApp is only filled in
 * by isEnabled, so begin, end or counter calls made before it pass a tag of 0. Reflection lookup
 * failures are swallowed, while exceptions thrown by the traced method itself are rethrown through
 * handleException.
 */
package unnamed

import android.os.Build
import android.os.Trace
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

@Suppress("PrivateApi")
object ReflectiveTraceHelper {

    /**
     * Fifteen entries, the same count as firebaseParamNames.
     */
    @JvmField
    val firebaseEventNames = arrayOf(
        "firebase_last_notification",
        "first_open_time",
        "first_visit_time",
        "last_deep_link_referrer",
        "user_id",
        "last_advertising_id_reset",
        "first_open_after_install",
        "lifetime_user_engagement",
        "session_user_engagement",
        "non_personalized_ads",
        "ga_session_number",
        "ga_session_id",
        "last_gclid",
        "session_number",
        "session_id"
    )

    /**
     * Fifteen entries; "_sno" and "_sid" each appear twice.
     */
    @JvmField
    val firebaseParamNames = arrayOf(
        "_ln",
        "_fot",
        "_fvt",
        "_ldl",
        "_id",
        "_lair",
        "_fi",
        "_lte",
        "_se",
        "_npa",
        "_sno",
        "_sid",
        "_lgclid",
        "_sno",
        "_sid"
    )

    /**
     * Filled once by getRecordInfo and then returned on every later call.
     */
    private var reflectionCache: ReflectiveRecordInfo? = null

    /**
     * Each Method field stays null until its first reflective use below API 29, and a failed
     * lookup leaves it null so the next call tries again.
     */
    private var isTagEnabledMethod: Method? = null
    private var asyncTraceBeginMethod: Method? = null
    private var asyncTraceEndMethod: Method? = null
    private var traceCounterMethod: Method? = null

    // Set together with isTagEnabledMethod on first use of isEnabled().
    private var traceTagApp: Long = 0

    /**
     * On the reflective path the cookie is always 0, so the matching endAsyncSection call needs
     * cookie 0 and the same name.
     */
    fun beginAsyncSection(methodName: String) {
        if (Build.VERSION.SDK_INT >= 29) {
            Api29Trace.beginAsyncSection(truncatedTraceName(methodName))
            return
        }
        val traceName = truncatedTraceName(methodName)
        try {
            if (asyncTraceBeginMethod == null) {
                asyncTraceBeginMethod = Trace::class.java.getMethod(
                    "asyncTraceBegin",
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType
                )
            }
            val method = requireNotNull(asyncTraceBeginMethod)
            // The receiver is null because the Trace methods are static.
            method.invoke(null, traceTagApp, traceName, 0)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    fun endAsyncSection(cookie: Int, methodName: String) {
        if (Build.VERSION.SDK_INT >= 29) {
            Api29Trace.endAsyncSection(cookie, truncatedTraceName(methodName))
            return
        }
        val traceName = truncatedTraceName(methodName)
        try {
            if (asyncTraceEndMethod == null) {
                asyncTraceEndMethod = Trace::class.java.getMethod(
                    "asyncTraceEnd",
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType
                )
            }
            val method = requireNotNull(asyncTraceEndMethod)
            method.invoke(null, traceTagApp, traceName, cookie)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    // Rethrows failures raised inside the invoked method; reflection failures are ignored.
    fun handleException(exception: Exception) {
        // A RuntimeException cause, such as IllegalStateException, is rethrown unchanged; any
        // other cause, checked exception or Error, is wrapped in a RuntimeException.
        if (exception is InvocationTargetException) {
            val cause = exception.cause
            if (cause is RuntimeException) {
                throw cause
            }
            throw RuntimeException(cause)
        }
    }

    /**
     * All four lookups succeed together or the cache holds four nulls, and either result is
     * cached, so a missing method is never looked up again.
     */
    fun getRecordInfo(): ReflectiveRecordInfo {
        val cached = reflectionCache
        if (cached != null) {
            return cached
        }
        val info = try {
            ReflectiveRecordInfo(
                Class::class.java.getMethod("isSealed"),
                Class::class.java.getMethod("getPermittedSubclasses"),
                Class::class.java.getMethod("isRecord"),
                Class::class.java.getMethod("getRecordComponents")
            )
        } catch (e: NoSuchMethodException) {
            ReflectiveRecordInfo(null, null, null, null)
        }
        reflectionCache = info
        return info
    }

    fun isEnabled(): Boolean {
        if (Build.VERSION.SDK_INT >= 29) {
            return Api29Trace.isEnabled()
        }
        try {
            if (isTagEnabledMethod == null) {
                // The tag is read before the method lookup; if reading it fails, both stay unset
                // and the next call tries again.
                traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
            }
            val method = requireNotNull(isTagEnabledMethod)
            val result = method.invoke(null, traceTagApp)
            // A non-Boolean result would throw ClassCastException, which is caught and gives
            // false.
            return result as Boolean
        } catch (e: Exception) {
            handleException(e)
            // Reached only when handleException did not rethrow, that is after a reflection
            // failure.
            return false
        }
    }

    fun setCounter(value: Int, counterName: String) {
        if (Build.VERSION.SDK_INT >= 29) {
            Api29Trace.setCounter(value, truncatedTraceName(counterName))
            return
        }
        val traceName = truncatedTraceName(counterName)
        try {
            if (traceCounterMethod == null) {
                traceCounterMethod = Trace::class.java.getMethod(
                    "traceCounter",
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType
                )
            }
            val method = requireNotNull(traceCounterMethod)
            method.invoke(null, traceTagApp, traceName, value)
        } catch (e: Exception) {
            handleException(e)
        }
    }

    // Trace section names are limited to 127 characters.
    fun truncatedTraceName(name: String): String =
        name.takeIf { it.length <= 127 } ?: name.substring(0, 127)
}
